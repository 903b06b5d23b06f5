/*
 * Dateioperationen fuer die Sicherungskopie von Bilddaten.csv und das Verschieben der Bilder
 * nach bearbeitet/ bzw. unbearbeitet/ (kopieren, dann loeschen).
 */
package pelrenex;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DiscManagement {

    // Kopiert die Datei from nach to, eine vorhandene Zieldatei wird ersetzt
    public static void copyFile(String from, String to) {
        try {
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.COPY_ATTRIBUTES);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void deleteFile(String path) {
        if (!new File(path).delete()) System.err.println(path + " konnte nicht gelöscht werden");
    }
}
