/*
 * Testumgebung: Arbeitsordner (das Arbeitsverzeichnis der Test-JVM, target/arbeit), Bilderordner
 * mit erzeugten Bildern, Start wie main, und ein Waechter, der modale Dialoge schliesst und ihre
 * Meldungen festhaelt.
 */
package pelrenex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

class Umgebung {

    static final String KOPF = "Geschlecht;Vorname;Nachname;Geburtsname;Genannt;TitelAk;Adelstitel;Geburtsdatum;Geburtsort;Sterbedatum;Sterbeort;Beruf-Status;Druckerei;Bemerkung;Berufsort;Sammlung;Dateiname1;Dateiname2;Foto;Ersteller;Kopie;Soldat;Jungfer;Status;blocked;bdate;Pruefer;Druckereiort;Alter";

    /** Meldungen der geschlossenen JOptionPanes und Titel anderer modaler Dialoge. */
    static final List<String> meldungen = new CopyOnWriteArrayList<String>();
    /** Antwort auf Bestaetigungsfragen. */
    static volatile int antwort = JOptionPane.YES_OPTION;
    /** Ordner, den ein FileOpenDialog waehlt; null bricht ab. */
    static volatile File ordnerWahl;
    /** Was mit dem Einstellungsdialog geschieht; ohne Vorgabe wird er abgebrochen. */
    static volatile Consumer<ShowProps> einstellungen;

    private static final Set<Window> erledigt = Collections.newSetFromMap(new WeakHashMap<Window, Boolean>());

    static {
        Thread waechter = new Thread(() -> {
            while (true) {
                SwingUtilities.invokeLater(Umgebung::schliesseDialoge);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        waechter.setDaemon(true);
        waechter.start();
    }

    private static void schliesseDialoge() {
        for (Window w : Window.getWindows()) {
            if (!w.isShowing() || !(w instanceof Dialog) || !((Dialog) w).isModal() || !erledigt.add(w)) continue;
            if (w instanceof FileOpenDialog) {
                FileOpenDialog fd = (FileOpenDialog) w;
                if (null == ordnerWahl) {
                    fd.fc.cancelSelection();
                } else {
                    fd.fc.setSelectedFile(ordnerWahl);
                    fd.fc.approveSelection();
                }
            } else if (w instanceof ShowProps) {
                meldungen.add(((ShowProps) w).getTitle());
                Consumer<ShowProps> aktion = einstellungen;
                // eigener Aufruf, damit ein darin geoeffneter Dialog ebenfalls geschlossen wird
                SwingUtilities.invokeLater(() -> {
                    if (null == aktion) klick(w, "Abbrechen");
                    else aktion.accept((ShowProps) w);
                });
            } else {
                JOptionPane pane = suche(w, JOptionPane.class);
                meldungen.add(null != pane ? String.valueOf(pane.getMessage()) : ((Dialog) w).getTitle());
                if (null != pane) pane.setValue(antwort);
                else w.dispose();
            }
        }
    }

    /** Leert den Arbeitsordner bis auf die mitgelieferten Listen Titel und ATitel. */
    static void arbeitsordner(Properties einstellung, String... listen) throws Exception {
        File ordner = new File("").getAbsoluteFile();
        for (File f : ordner.listFiles()) loesche(f);
        File daten = new File(System.getProperty("basedir"), "daten");
        for (String name : new String[] {"Titel", "ATitel"}) {
            Files.copy(new File(daten, name).toPath(), new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        for (int i = 0; i < listen.length; i += 2) schreibe(new File(listen[i]), listen[i + 1]);
        if (null != einstellung) einstellung.storeToXML(new FileOutputStream("Einstellungen.xml"), "Test");
        meldungen.clear();
        antwort = JOptionPane.YES_OPTION;
        ordnerWahl = null;
        einstellungen = null;
    }

    /** Einstellungen wie beim ersten Start, mit dem Bilderordner pfad. */
    static Properties einstellung(File pfad) {
        Properties p = new Properties();
        p.setProperty("SexMale", "true");
        p.setProperty("mitFoto", "true");
        p.setProperty("BildPfad", pfad.getAbsolutePath());
        p.setProperty("TwoFiles", "true");
        p.setProperty("isFirst", "false");
        p.setProperty("ShowImage", "true");
        p.setProperty("Ersteller", "Tester");
        p.setProperty("Sammlung", "Passau");
        p.setProperty("LastName", "");
        return p;
    }

    /** Legt im Ordner die Bilder karte1.jpg bis karteN.jpg an. */
    static File bilder(File ordner, int anzahl) throws Exception {
        ordner.mkdirs();
        for (int i = 1; i <= anzahl; i++) {
            BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
            img.setRGB(i, i, 0xffffff);
            ImageIO.write(img, "jpg", new File(ordner, "karte" + i + ".jpg"));
        }
        return ordner;
    }

    /** Ein Satz mit 29 Feldern; gesetzt werden die Felder an den geraden Stellen von werte. */
    static String satz(Object... werte) {
        String[] f = new String[29];
        Arrays.fill(f, "");
        for (int i = 0; i < werte.length; i += 2) f[(Integer) werte[i]] = (String) werte[i + 1];
        return String.join(";", f);
    }

    /** Startet das Programm wie main und wartet, bis das Bildfenster gezeigt wird. */
    static Pelrenex starte() throws Exception {
        Pelrenex.main(new String[0]);
        return warteAuf(Pelrenex.class, p -> p.dialog);
    }

    /** Wartet auf ein gezeigtes Fenster des Typs, dessen Bildfenster ebenfalls gezeigt wird. */
    static <T extends Window> T warteAuf(Class<T> typ, Function<T, ImageInfo> bild) throws Exception {
        return warte(() -> {
            for (Window w : Window.getWindows()) {
                if (typ.isInstance(w) && w.isShowing() && null != bild.apply(typ.cast(w))
                        && bild.apply(typ.cast(w)).isShowing()) return typ.cast(w);
            }
            return null;
        });
    }

    static void schliesseAlles() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    static <T> T warte(Callable<T> bedingung) throws Exception {
        for (int i = 0; i < 200; i++) {
            T wert = bedingung.call();
            if (null != wert && !Boolean.FALSE.equals(wert)) return wert;
            Thread.sleep(50);
        }
        throw new AssertionError("Zeitueberschreitung");
    }

    static void aufEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Ruft die Fokus-Listener des Felds wie beim Betreten oder Verlassen. */
    static void fokus(Component f, boolean gewonnen) throws Exception {
        aufEdt(() -> {
            for (FocusListener l : f.getFocusListeners()) {
                FocusEvent e = new FocusEvent(f, gewonnen ? FocusEvent.FOCUS_GAINED : FocusEvent.FOCUS_LOST);
                if (gewonnen) l.focusGained(e); else l.focusLost(e);
            }
        });
    }

    /** Schliessen des Fensters ohne das System.exit von EXIT_ON_CLOSE. */
    static void schliesse(Window w) throws Exception {
        aufEdt(() -> {
            for (WindowListener l : w.getWindowListeners()) l.windowClosing(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
        });
    }

    static void klick(Container c, String text) {
        for (AbstractButton b : alle(c, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                b.doClick();
                return;
            }
        }
        throw new AssertionError("kein Knopf " + text);
    }

    @SuppressWarnings("unchecked")
    static <T> T feld(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Text eines Felds oder Labels. */
    static String text(Object o, String name) {
        Object k = feld(o, name);
        return k instanceof JLabel ? ((JLabel) k).getText() : ((JTextComponent) k).getText();
    }

    static <T> T suche(Container c, Class<T> typ) {
        List<T> liste = alle(c, typ);
        return liste.isEmpty() ? null : liste.get(0);
    }

    static <T> List<T> alle(Container c, Class<T> typ) {
        List<T> liste = new CopyOnWriteArrayList<T>();
        for (Component k : c.getComponents()) {
            if (typ.isInstance(k)) liste.add(typ.cast(k));
            if (k instanceof Container) liste.addAll(alle((Container) k, typ));
        }
        return liste;
    }

    static String lies(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
    }

    static void schreibe(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    static void loesche(File f) {
        File[] inhalt = f.listFiles();
        if (null != inhalt) for (File k : inhalt) loesche(k);
        f.delete();
    }
}
