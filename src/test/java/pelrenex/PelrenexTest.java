package pelrenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pelrenex.Umgebung.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PelrenexTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void ende() throws Exception {
        schliesseAlles();
    }

    private File ordner;

    /** Arbeitsordner mit Bilderordner aus vier Bildern, optional mit Bilddaten.csv. */
    private Pelrenex starteMit(String... saetze) throws Exception {
        return starteMitEinstellung("isFirst", "false", saetze);
    }

    private Pelrenex starteMitEinstellung(String schluessel, String wert, String... saetze) throws Exception {
        ordner = bilder(tmp.newFolder("bilder"), 4);
        Properties e = einstellung(ordner);
        e.setProperty(schluessel, wert);
        arbeitsordner(e);
        if (saetze.length > 0) schreibe(new File(ordner, "Bilddaten.csv"), KOPF + "\n" + String.join("\n", saetze) + "\n");
        return starte();
    }

    private static void tippe(Pelrenex p, String feld, String text) throws Exception {
        JTextField f = feld(p, feld);
        aufEdt(() -> f.setText(text));
    }

    private static void verlasse(Pelrenex p, String feld) throws Exception {
        fokus(feld(p, feld), false);
    }

    private static Properties gespeichert() throws Exception {
        Properties e = new Properties();
        e.loadFromXML(new FileInputStream("Einstellungen.xml"));
        return e;
    }

    private String[] datei() throws Exception {
        return lies(new File(ordner, "Bilddaten.csv")).split("\n");
    }

    @Test
    public void ersterStartSchreibtVorgabenUndOeffnetEinstellungen() throws Exception {
        arbeitsordner(null);
        starte();
        Properties p = gespeichert();
        assertEquals("", p.getProperty("BildPfad"));
        assertEquals("true", p.getProperty("TwoFiles"));
        assertEquals("Einstellungen", meldungen.get(0));
        assertTrue(meldungen.contains("Keine Bilder gefunden."));
    }

    @Test
    public void spaetererStartLiestDatenUndZeigtErsteKarte() throws Exception {
        Pelrenex p = starteMit(satz(0, "m", 1, "Johann", 2, "Huber", 16, "a.jpg"));
        assertEquals(1, new File("backup").list().length);
        assertEquals("1", text(p, "jLbCnt1"));
        assertEquals("2", text(p, "jLbCnt"));
        assertEquals("karte2.jpg", text(p, "jTxtBild1"));
        assertEquals("karte1.jpg", text(p, "jTxtBild2"));
        assertTrue(Umgebung.<ImageView>feld(p, "imageView1").imageLoaded());
        assertTrue(Umgebung.<ImageView>feld(p, "imageView2").imageLoaded());
    }

    @Test
    public void erstesBildEnthaeltDieDaten() throws Exception {
        Pelrenex p = starteMitEinstellung("isFirst", "true");
        assertEquals("karte1.jpg", text(p, "jTxtBild1"));
        assertEquals("karte2.jpg", text(p, "jTxtBild2"));
    }

    @Test
    public void einstellungenSpeichernUndNeuLaden() throws Exception {
        Pelrenex p = starteMit();
        File neu = bilder(tmp.newFolder("neu"), 2);
        ordnerWahl = neu;
        einstellungen = sp -> {
            sp.myModel.setValueAt("Anna", 1, 1);
            sp.myModel2.setValueAt(false, 1, 1);
            JTable t = feld(sp, "tblNotes");
            t.setRowSelectionInterval(0, 0);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            klick(sp, "Speichern");
        };
        aufEdt(() -> klick(p, "Einstellungen"));
        Properties e = gespeichert();
        assertEquals(neu.getAbsolutePath(), e.getProperty("BildPfad"));
        assertEquals("Anna", e.getProperty("Ersteller"));
        assertEquals("false", e.getProperty("TwoFiles"));
        assertEquals("Ersteller: Anna", text(p, "jLblErsteller"));
        assertEquals("karte1.jpg", text(p, "jTxtBild1"));
        assertEquals("", text(p, "jTxtBild2"));
    }

    @Test
    public void bildordnerWaehlenLiestNeuenOrdner() throws Exception {
        Pelrenex p = starteMit();
        File neu = bilder(tmp.newFolder("neu"), 2);
        ordnerWahl = neu;
        aufEdt(() -> Umgebung.<javax.swing.JButton>feld(p, "jBtnPfad").doClick());
        assertTrue(new File(neu, "Bilddaten.csv").exists());
        assertEquals(neu.getPath(), text(p, "jTxtBildPfad"));
        assertEquals("karte2.jpg", text(p, "jTxtBild1"));
        assertEquals("1", text(p, "jLbCnt"));
    }

    @Test
    public void schreibenUndVerschiebenFuegtSatzAnUndVerschiebtBilder() throws Exception {
        Pelrenex p = starteMit();
        tippe(p, "jTxtVornameman", "Johann");
        tippe(p, "jTxtName", "Huber");
        aufEdt(() -> klick(p, "Schreiben und Verschieben"));
        aufEdt(() -> klick(p, "Datei Speichern"));
        String[] zeilen = datei();
        assertEquals(2, zeilen.length);
        String[] f = zeilen[1].split(";", -1);
        assertEquals(29, f.length);
        assertTrue(zeilen[1].startsWith("m;Johann;Huber;;;;;"));
        assertEquals("Passau", f[15]);
        assertEquals("karte2.jpg", f[16]);
        assertEquals("karte1.jpg", f[17]);
        assertEquals("ja", f[18]);
        assertArrayEquals(new String[] {"karte1.jpg", "karte2.jpg"}, new File(ordner, "bearbeitet").list((d, n) -> true));
        assertFalse(new File(ordner, "karte1.jpg").exists());
        assertEquals("karte4.jpg", text(p, "jTxtBild1"));
        assertEquals("", text(p, "jTxtName"));
    }

    @Test
    public void leeresFormularFuegtNichtsAn() throws Exception {
        Pelrenex p = starteMit();
        aufEdt(() -> klick(p, "Schreiben und Verschieben"));
        assertEquals("[Keine Daten eingegeben.]", meldungen.toString());
        assertTrue(Umgebung.<Vector<?>>feld(p, "zeilen").isEmpty());
        assertTrue(new File(ordner, "karte1.jpg").exists());
    }

    @Test
    public void ohneTitellistenSpeichernUndLeeren() throws Exception {
        ordner = bilder(tmp.newFolder("bilder"), 4);
        arbeitsordner(einstellung(ordner), "Titel", "", "ATitel", "");
        Pelrenex p = starte();
        tippe(p, "jTxtName", "Huber");
        aufEdt(() -> klick(p, "Schreiben ohne Verschieben"));
        assertEquals(1, Umgebung.<Vector<?>>feld(p, "zeilen").size());
        assertEquals("", text(p, "jTxtName"));
    }

    @Test
    public void schreibenOhneVerschiebenLaesstBilder() throws Exception {
        Pelrenex p = starteMit();
        tippe(p, "jTxtVornameman", "Anna");
        tippe(p, "jTxtName", "Zeller");
        aufEdt(() -> Umgebung.<javax.swing.JComboBox<?>>feld(p, "jCbxTitel").setSelectedItem("Dr.  "));
        aufEdt(() -> klick(p, "Schreiben ohne Verschieben"));
        aufEdt(() -> klick(p, "Datei Speichern"));
        assertTrue(datei()[1].startsWith("m;Anna;Zeller;;;Dr.;;"));
        assertEquals(4, ordner.list((d, n) -> n.endsWith(".jpg")).length);
        assertFalse(new File(ordner, "bearbeitet").exists());
    }

    @Test
    public void unbearbeitetLassenVerschiebtBisZumLetztenBild() throws Exception {
        Pelrenex p = starteMit();
        aufEdt(() -> klick(p, "unbearbeitet lassen"));
        assertArrayEquals(new String[] {"karte1.jpg", "karte2.jpg"}, new File(ordner, "unbearbeitet").list((d, n) -> true));
        assertEquals("karte4.jpg", text(p, "jTxtBild1"));
        assertTrue(meldungen.isEmpty());
        aufEdt(() -> klick(p, "unbearbeitet lassen"));
        assertEquals(4, new File(ordner, "unbearbeitet").list().length);
        assertEquals("[Alle Bilder sind bearbeitet.]", meldungen.toString());
    }

    @Test
    public void dateiSpeichernSchreibtDatenUndSicherung() throws Exception {
        Pelrenex p = starteMit(satz(0, "w", 1, "Anna", 2, "Zeller", 16, "a.jpg"));
        loesche(new File("backup"));
        new File("backup").mkdir();
        tippe(p, "jTxtName", "Huber");
        aufEdt(() -> klick(p, "Schreiben ohne Verschieben"));
        aufEdt(() -> klick(p, "Datei Speichern"));
        String[] zeilen = datei();
        assertEquals(KOPF, zeilen[0]);
        assertEquals(3, zeilen.length);
        File[] sicherung = new File("backup").listFiles();
        assertEquals(1, sicherung.length);
        assertTrue(sicherung[0].getName().matches("Bilddaten_\\d{8}_\\d{6}\\.csv"));
        assertEquals(lies(new File(ordner, "Bilddaten.csv")), lies(sicherung[0]));
    }

    @Test
    public void kurzeSaetzeWerdenAuf29FelderAufgefuellt() throws Exception {
        Pelrenex p = starteMit("w;Anna;Zeller");
        aufEdt(() -> klick(p, "Datei Speichern"));
        assertEquals(29, datei()[1].split(";", -1).length);
    }

    /** Oeffnet Eingaben pruefen mit zwei bearbeiteten Saetzen und wartet auf sein Bildfenster. */
    private CheckDialog pruefe(Pelrenex p) throws Exception {
        aufEdt(() -> klick(p, "Eingaben prüfen"));
        return warteAuf(CheckDialog.class, c -> c.dialog);
    }

    private Pelrenex starteMitBearbeiteten() throws Exception {
        Pelrenex p = starteMit(satz(0, "w", 1, "Anna", 2, "Zeller", 16, "b1.jpg", 17, "b2.jpg"),
                satz(0, "m", 1, "Johann", 2, "Huber", 16, "b3.jpg"));
        bilder(new File(ordner, "bearbeitet"), 3);
        for (int i = 1; i <= 3; i++) new File(ordner, "bearbeitet/karte" + i + ".jpg").renameTo(new File(ordner, "bearbeitet/b" + i + ".jpg"));
        return p;
    }

    @Test
    public void eingabenPruefenZeigtSortiertUndSchreibtZurueck() throws Exception {
        Pelrenex p = starteMitBearbeiteten();
        CheckDialog cd = pruefe(p);
        assertFalse(p.isVisible());
        JTable t = feld(cd, "jTable1");
        assertEquals("Huber", t.getValueAt(0, 4));
        assertEquals("Zeller", t.getValueAt(1, 4));
        // der Satz von Huber hat ab Feld 17 nur leere Felder
        for (int zeile : new int[] {1, 0}) {
            aufEdt(() -> {
                t.setRowSelectionInterval(zeile, zeile);
                t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 25, 1, false));
            });
            assertTrue(cd.dialog.getTitle().endsWith("bearbeitet" + File.separator + (zeile == 1 ? "b2.jpg" : "b3.jpg")));
        }
        // fehlende Felder eines kurzen Satzes bleiben leer und verschieben keine Spalten
        DefaultTableModel m = new ModelDaten(new Vector<String>(Arrays.asList("m;Johann;Huber"))).getModel();
        assertEquals("Johann", m.getValueAt(0, 2));
        assertEquals("", m.getValueAt(0, 14));
        assertEquals("m", m.getValueAt(0, 16));
        aufEdt(() -> {
            t.setValueAt("Hans", 0, 2);
            klick(cd, "Speichern");
        });
        assertTrue(Umgebung.<Vector<String>>feld(p, "zeilen").get(1).startsWith("m;Hans;Huber;"));
        assertEquals(29, Umgebung.<Vector<String>>feld(p, "zeilen").get(1).split(";", -1).length);
        assertTrue(p.isVisible());
        assertTrue(meldungen.isEmpty());
    }

    @Test
    public void eingabenPruefenOhneSaetzeKehrtZurueck() throws Exception {
        Pelrenex p = starteMit();
        aufEdt(() -> klick(p, "Eingaben prüfen"));
        for (Window w : Window.getWindows()) {
            if (w instanceof CheckDialog && w.isShowing()) aufEdt(() -> klick((CheckDialog) w, "Speichern"));
        }
        assertTrue(p.isVisible());
    }

    @Test
    public void eingabenPruefenSchliessenMitJaSpeichert() throws Exception {
        Pelrenex p = starteMitBearbeiteten();
        CheckDialog cd = pruefe(p);
        JTable t = feld(cd, "jTable1");
        aufEdt(() -> t.setValueAt("Maria", 1, 2));
        aufEdt(() -> cd.dispatchEvent(new WindowEvent(cd, WindowEvent.WINDOW_CLOSING)));
        assertEquals("[Sollen die Änderungen gespeichert werden?]", meldungen.toString());
        assertTrue(Umgebung.<Vector<String>>feld(p, "zeilen").get(0).startsWith("w;Maria;Zeller;"));
        assertTrue(p.isVisible());
    }

    @Test
    public void aehnlicheSaetzeNachNameVornameUndSterbedatum() throws Exception {
        Pelrenex p = starteMit(satz(0, "m", 1, "Johann", 2, "Huber", 9, "01.02.1900", 16, "a.jpg"),
                satz(0, "w", 1, "Anna", 2, "Huber", 9, "03.04.1910", 16, "b.jpg"),
                satz(0, "m", 1, "Johann", 2, "Maier", 9, "01.02.1900", 16, "c.jpg"),
                "w;Anna;Zeller"); // ohne Sterbedatum und alle Felder danach
        ListModel<?> sim = p.sim.getModel();
        tippe(p, "jTxtName", "Huber");
        verlasse(p, "jTxtName");
        assertEquals(2, sim.getSize());
        tippe(p, "jTxtVornameman", "Johann");
        verlasse(p, "jTxtVornameman");
        assertEquals(1, sim.getSize());
        assertEquals("Huber, Johann * +01.02.1900", sim.getElementAt(0));
        tippe(p, "jTxtName", "");
        verlasse(p, "jTxtName");
        tippe(p, "jTxtVornameman", "");
        verlasse(p, "jTxtVornameman");
        tippe(p, "jFTDead", "01,02,1900");
        verlasse(p, "jFTDead");
        assertEquals(2, sim.getSize());
    }

    @Test
    public void kleineHelferFuellenFelder() throws Exception {
        Pelrenex p = starteMitEinstellung("LastName", "Huber");
        aufEdt(() -> klick(p, "Name"));
        aufEdt(() -> klick(p, "Geburtsname"));
        tippe(p, "jTxtBirtPlace", "Passau");
        aufEdt(() -> klick(p, "Sterbeort"));
        tippe(p, "jTxtOccuPlace", "Linz");
        aufEdt(() -> klick(p, "Ort Druck"));
        assertEquals("Huber", text(p, "jTxtName"));
        assertEquals("Huber", text(p, "jTxtNameBirt"));
        assertEquals("Passau", text(p, "jTxtDeadPlace"));
        assertEquals("Linz", text(p, "jTxtPrintPlace"));
        tippe(p, "jTxtDruckerei", "Pustet in Regensburg");
        verlasse(p, "jTxtDruckerei");
        assertEquals("Pustet", text(p, "jTxtDruckerei"));
        assertEquals("Regensburg", text(p, "jTxtPrintPlace"));
        JTextField alter = feld(p, "jTxtAlter");
        tippe(p, "jTxtAlter", "80 ");
        aufEdt(() -> alter.dispatchEvent(new KeyEvent(alter, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SPACE, ' ')));
        assertEquals("80 Jahre", alter.getText());
        aufEdt(() -> klick(p, "weiblich"));
        assertTrue(Umgebung.<JTextField>feld(p, "jTxtVornamewife").isVisible());
        assertFalse(Umgebung.<JTextField>feld(p, "jTxtVornameman").isVisible());
        assertEquals(feld(p, "jTxtVornamewife"), p.getFocusTraversalPolicy().getFirstComponent(p));
    }

    @Test
    public void beendenSpeichertEinstellungenListenUndDaten() throws Exception {
        Pelrenex p = starteMit();
        tippe(p, "jTxtName", "Huber");
        aufEdt(() -> klick(p, "Schreiben ohne Verschieben"));
        schliesse(p);
        Properties e = gespeichert();
        assertEquals("Huber", e.getProperty("LastName"));
        assertEquals(4, e.getProperty("BildFenster").split(" ").length);
        assertTrue(datei()[1].startsWith("m;;Huber;"));
        assertTrue(new File("familienname").exists());
    }
}
