package pelrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pelrenex.Umgebung.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EingabeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void ende() throws Exception {
        schliesseAlles();
    }

    /** Tippt Zeichen fuer Zeichen, wie die Tastatur es ueber replaceSelection tut. */
    private static void tippe(JTextField f, String text) throws Exception {
        for (char c : text.toCharArray()) aufEdt(() -> f.replaceSelection(String.valueOf(c)));
    }

    @Test
    public void ergaenzungBeimTippenUndAuswahlliste() throws Exception {
        arbeitsordner(einstellung(bilder(tmp.newFolder("bilder"), 2)), "familienname", "Huber\nHuemer\nMaier\n");
        Pelrenex p = starte();
        JTextField name = feld(p, "jTxtName");
        ListModel<?> liste = p.fname.filterList.getModel();
        fokus(name, true);
        assertTrue(p.pList != null);
        assertEquals(3, liste.getSize());

        tippe(name, "Hue");
        assertEquals("Huemer  ", name.getText());
        assertEquals("mer  ", name.getSelectedText());
        assertEquals(1, liste.getSize());
        tippe(name, "x");
        assertEquals("Huex", name.getText());
        assertEquals(0, liste.getSize());

        aufEdt(() -> name.setText(""));
        aufEdt(() -> p.fname.filterList.setSelectedIndex(2));
        assertEquals("Maier  ", name.getText());
        aufEdt(() -> name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE, (char) 27)));
        assertNull(p.pList);

        fokus(name, true);
        aufEdt(() -> name.setText(""));
        tippe(name, "Zeller");
        fokus(name, false);
        aufEdt(() -> name.setText(""));
        assertEquals(4, liste.getSize());
        assertEquals(4, p.fbname.filterList.getModel().getSize());
        schliesse(p);
        assertEquals(Arrays.asList("Huber", "Huemer", "Maier", "Zeller"),
                Arrays.asList(lies(new File("familienname")).split("\n")));
    }
}
