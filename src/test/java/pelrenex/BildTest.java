package pelrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static pelrenex.Umgebung.*;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BildTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void ende() throws Exception {
        schliesseAlles();
    }

    private static MouseEvent maus(ImageView v, int typ, int y) {
        return new MouseEvent(v, typ, 0, InputEvent.BUTTON1_MASK, 100, y, 1, false, MouseEvent.BUTTON1);
    }

    @Test
    public void bildfensterZeigenTauschenUndZoomen() throws Exception {
        File ordner = bilder(tmp.newFolder("bilder"), 4);
        arbeitsordner(einstellung(ordner));
        Pelrenex p = starte();
        aufEdt(() -> klick(p, "Bilder anzeigen"));
        assertFalse(p.dialog.isVisible());
        aufEdt(() -> klick(p, "Bilder anzeigen"));
        assertTrue(p.dialog.isVisible());
        assertEquals("Bilder ausblenden", Umgebung.<javax.swing.JToggleButton>feld(p, "jTBtnShowImage").getText());

        aufEdt(() -> klick(p, "Tauschen"));
        assertEquals("karte1.jpg", text(p, "jTxtBild1"));
        assertEquals("karte2.jpg", text(p, "jTxtBild2"));
        assertTrue(p.dialog.getTitle().endsWith("karte1.jpg"));

        ImageView v = feld(p.dialog, "imageView1");
        int breite = v.itsx2 - v.itsx1;
        aufEdt(() -> v.dispatchEvent(maus(v, MouseEvent.MOUSE_CLICKED, 100)));
        assertFalse(v.isfull());
        assertTrue(v.itsx2 - v.itsx1 < breite);
        int oben = v.itsy1;
        aufEdt(() -> {
            v.dispatchEvent(maus(v, MouseEvent.MOUSE_PRESSED, 100));
            v.dispatchEvent(maus(v, MouseEvent.MOUSE_DRAGGED, 90));
        });
        assertTrue(v.itsy1 > oben);
        aufEdt(() -> v.dispatchEvent(new MouseWheelEvent(v, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
        assertTrue(v.isfull());
        assertEquals(breite, v.itsx2 - v.itsx1);
    }

    @Test
    public void showImageZeigtZoomtVerschiebtUndSpeichertKopie() throws Exception {
        arbeitsordner(null);
        File bild = new File(bilder(tmp.newFolder("alle bilder"), 1), "karte1.jpg");
        ShowImage s = new ShowImage(new ImageView(null));
        s.setSize(200, 200);
        s.setNewImage(bild.getAbsolutePath());
        assertTrue(null != s.img);
        assertTrue(new File("temp.jpg").length() > 0);
        assertEquals(400, s.itsx2 - s.itsx1);
        s.zoomIn();
        assertFalse(s.isfull());
        assertEquals(300, s.itsy2 - s.itsy1);
        s.shift(new Point(s.ptx, s.pty - 10), false);
        assertNotEquals(0, s.itsy1);
        assertEquals(300, s.itsy2 - s.itsy1);
        s.zoomOut();
        assertTrue(s.isfull());
        assertEquals(400, s.itsx2 - s.itsx1);
    }
}
