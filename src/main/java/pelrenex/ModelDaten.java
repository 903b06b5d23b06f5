/*
 * Turns a list of semicolon-separated text records into a Swing table model. Every record becomes
 * one row: a running number from 1 in the read-only "Nr." column, then one editable cell per
 * remaining column. Each of these cells takes the record field at the position listed in indexes.
 * The rows are built once in the constructor.
 */
package pelrenex;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class ModelDaten {
    private DefaultTableModel myModel;
    private Vector names = new Vector();
    private Vector daten = null;
    public ModelDaten(final Vector daten) {
        this.daten=daten;
        System.out.println("Daten Model aufgesetzt");
        // Field initializers, including columnNames and indexes declared below, run before this
        // constructor body, so both arrays are already filled here.
        for(int i = 0; i < columnNames .length; i++){
            names.add(columnNames [i]);
        }
        myModel = new DefaultTableModel(names, 0){
            @Override
            public boolean isCellEditable(final int row, final int column){
                if( column ==0)
                    return false;
                else
                    return true;
            };};
        genModel();
     }
    public DefaultTableModel getModel(){
        return myModel;
    }
    private void genModel(){
        final Vector rows = new Vector();
        int cnt=1;
        for(final Iterator e = daten.iterator();e.hasNext();) {
            // split drops trailing empty strings, so the appended ";E" keeps them, for example
            // "a;b;;" yields a, b, "", "", E. fields.length-1 is therefore the real field count.
            // Each element must be a String, or the cast throws out of the constructor.
            final String[] fields=((String)e.next()).concat(";E").split(";");
            final Vector myVec = new Vector();
            try {
                myVec.add(cnt++);
                for (int i=0;i<indexes.length;i++){
                  // fehlende Felder leer, das angehaengte "E" ist kein Feld
                  myVec.add(indexes[i]<fields.length-1 ? fields[indexes[i]] : "");
                }
                rows.add(myVec);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }

        }
        myModel.setDataVector(rows, names);
    }
    private String columnNames[] = {
            "Nr.","Titel","Vorname","Adelsitel","Name","Geburtsname","Beruf/Stand","Berufsort","Geb.Datum",
            "Geb.Ort", "Sterbedatum","Sterbeort", "Bemerkung","Druckerei","Druckort","Foto","Geschlecht","Alter","Soldat","Kopie","Jungfer"
        };

    /**
     * One source field position per column after "Nr.", 20 entries for the 20 named columns; it is
     * read only while the constructor builds the rows.
     */
    public int[] indexes= {5,1,6,2,3,11,14,7,8,9,10,13,12,27,18,0,28,21,20,22};

}
