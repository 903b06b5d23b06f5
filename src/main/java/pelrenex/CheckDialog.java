/*
 * Dialog for reviewing and editing a Vector of semicolon-separated records in a sortable table,
 * with an ImageInfo window beside it that shows up to two images of the current record. Column 0
 * of the table holds a 1-based record number, which links every view row back to its daten entry
 * whatever the sort order. Clicking a row loads fields 16 and 17 as files under pfad/bearbeitet.
 * Saving writes the edited cells back into the caller's daten vector, then fires a "closed"
 * property change and disposes the image window.
 */
package pelrenex;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingWorker;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class CheckDialog extends javax.swing.JDialog {

    /** Creates new form CheckDialog */
    public CheckDialog(java.awt.Frame parent, boolean modal, Vector<String> daten, String pfad, int pos) {
        super(parent, modal);
        this.daten = daten;
        this.parent = parent;
        this.datenModel = new ModelDaten(daten);
        this.pfad = pfad;
        this.pos = pos;
        initComponents();

        setSize(1000, 500);        
        dialog = new ImageInfo(parent, false);
        afterinit();
        // Runs after afterinit has installed the model and sorter, so pos is converted to the
        // sorted view index and the same record stays selected; with no records nothing is.
        if (this.pos >= 0) {
            int tablepos = jTable1.convertRowIndexToView(this.pos);
            jTable1.setRowSelectionInterval(tablepos, tablepos);
        }

}
    
    /**
     * In done() shows the image window with the images of the selected row. Before that it
     * installs the model, the column widths and a sorter on column 4, then column 2.
     */
    public void afterinit() {
        SwingWorker<String, Void> worker =
            new SwingWorker<String, Void>() {
                @Override
                protected String doInBackground() {
                    return "ok";
                }
                @Override
                protected void done() {
                    // Column 0 holds the 1-based record number, so a value of 7 selects
                    // daten.elementAt(6).
                    int index = (Integer)jTable1.getValueAt(jTable1.getSelectedRow(), 0) - 1;
                    String akt = daten.elementAt(index);
                    // -1 keeps the trailing empty fields, so a record of 29 fields has fields 16
                    // and 17.
                    String[] dzeile = akt.split(";", -1);
                    
                    // Remembers which view row is shown, so a later click on the same row does not
                    // reload its images.
                    aktrow = jTable1.getSelectedRow();
                    String image1 = "";
                    String image2 = "";
                    // An empty field leaves the path empty, and setimage then skips that slot;
                    // pfad "/data" with field "a.jpg" gives "/data/bearbeitet/a.jpg" on a system
                    // whose separator is "/".
                    if (!dzeile[16].isEmpty()) image1 = pfad + fSep + "bearbeitet" + fSep + dzeile[16];
                    if (!dzeile[17].isEmpty()) image2 = pfad + fSep + "bearbeitet" + fSep + dzeile[17];
                    setimage(image1, image2); 
                    
                    dialog.setVisible(true);
            }
        };
        worker.execute();
        
        // With auto-create on, setModel builds a default sorter, which setRowSorter below then
        // replaces.
        jTable1.setAutoCreateRowSorter(true);        
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.setModel(datenModel.getModel());
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(50);
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(50);
        jTable1.getColumnModel().getColumn(6).setPreferredWidth(160);
        jTable1.getColumnModel().getColumn(8).setPreferredWidth(100);
        jTable1.getColumnModel().getColumn(10).setPreferredWidth(100);
        jTable1.getColumnModel().getColumn(13).setPreferredWidth(160);
        jTable1.changeSelection(jTable1.getRowCount() - 1, 0, false, false);
        TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(jTable1.getModel());
        List <RowSorter.SortKey> sortKeys = new ArrayList<>();
        // Rows are sorted by column 4, with ties ordered by column 2, both ascending.
        sortKeys.add(new RowSorter.SortKey(4, SortOrder.ASCENDING));
        sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));

        sorter.setSortKeys(sortKeys);
        jTable1.setRowSorter(sorter);
    }

    /**
     * Slot 0 goes to the first image tab and slot 1 to the second. An exception stops any
     * remaining load and is only printed.
     */
    private void setimage(String image1,String image2) {
        try {
            if (!image1.isEmpty()) {
                this.dialog.setImage(image1, 0);
            }
            if (!image2.isEmpty()) {
                this.dialog.setImage(image2, 1);
            }
            dialog.repaint();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
        
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jBtnSave = new javax.swing.JButton();
        jBtnBreak = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel1.setLayout(new java.awt.BorderLayout());

        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel2.setPreferredSize(new java.awt.Dimension(800, 30));
        jPanel2.setRequestFocusEnabled(false);
        jPanel2.setLayout(null);

        jBtnSave.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnSave.setText("Speichern");
        jBtnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(jBtnSave);
        jBtnSave.setBounds(10, 3, 110, 25);

        jBtnBreak.setFont(new java.awt.Font("Tahoma", 0, 14));
        jBtnBreak.setText("Abbrechen");
        jBtnBreak.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnBreakActionPerformed(evt);
            }
        });
        jPanel2.add(jBtnBreak);
        jBtnBreak.setBounds(140, 3, 110, 25);

        jPanel1.add(jPanel2, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Either answer notifies listeners and closes both windows.
     */
    private void jBtnBreakActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnBreakActionPerformed
        int back = JOptionPane.showConfirmDialog(null, "Sollen die Änderungen gespeichert werden?", "Hinweis",
                    JOptionPane.YES_NO_OPTION);
        if (back == JOptionPane.YES_OPTION) {
            savedaten();
        }
        // Listeners get property "closed" with old value "CheckDialog" and new value null; the
        // event fires because the two values differ.
        pchgListener.firePropertyChange("closed", "CheckDialog" , null);
        dialog.dispose();
        dispose();
    }//GEN-LAST:event_jBtnBreakActionPerformed

    /**
     * Writes each view row back into daten through its record number, so the row order after
     * sorting does not matter.
     */
    private void savedaten() {
        // Commits an edit still in progress; without this, typed text not yet committed would be
        // missing from getValueAt.
        TableCellEditor tCE = jTable1.getCellEditor();
        if (null != tCE)
            tCE.stopCellEditing();
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            int index = Integer.valueOf(jTable1.getValueAt(i, 0).toString()) - 1;
            String vdaten = daten.elementAt(index);
            String[] dzeile = vdaten.split(";");
            // Every record is rebuilt with 29 fields. String.split drops trailing empty fields,
            // and the padding below restores them as empty strings.
            String [] nzeile = new String[29];
            for (int k=0;k<dzeile.length;k++) {
                nzeile[k] = dzeile[k];
            }
            for (int k=dzeile.length;k<nzeile.length;k++) {
                nzeile[k] = "";
            }            
            // Table column k+1 maps to record field indexes[k]. Column 0, the record number, is
            // never written back.
            for (int k= 0;k < datenModel.indexes.length;k++) {
                nzeile[datenModel.indexes[k]] = jTable1.getValueAt(i, k + 1).toString();
            }
            StringBuilder sb = new StringBuilder();
            // Fields are joined with ";" and no trailing separator, so the fields a, b and an
            // empty one give "a;b;".
            for (int l = 0;l < nzeile.length - 1;l++) {
                sb.append(nzeile[l]).append(";");
            }
            sb.append(nzeile[nzeile.length - 1]);
            // Replaces the entry in the shared vector, so the caller sees the edit.
            daten.set(index, sb.toString());
        }

    }
    
    private void jBtnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBtnSaveActionPerformed
        savedaten();
        pchgListener.firePropertyChange("closed", "CheckDialog" , null);
        dialog.dispose();
        dispose();
    }//GEN-LAST:event_jBtnSaveActionPerformed

    /**
     * Uses the same save prompt as cancel. DISPOSE_ON_CLOSE disposes this dialog itself, so only
     * the image window is disposed here.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        int back = JOptionPane.showConfirmDialog(null, "Sollen die Änderungen gespeichert werden?", "Hinweis",
                    JOptionPane.YES_NO_OPTION);
        if (back == JOptionPane.YES_OPTION) {
            savedaten();
        }
        pchgListener.firePropertyChange("closed", "CheckDialog" , null);
        dialog.dispose();
    }//GEN-LAST:event_formWindowClosing

    /**
     * getSelectedRow and getValueAt both work in view coordinates, so column 0 yields the right
     * record number even after sorting.
     */
    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        int srows = jTable1.getSelectedRow();
        // -1 means no row is selected; reselecting the current row is ignored.
        if (-1 < srows && srows != aktrow) {
            aktrow = srows;
            Integer index = (Integer)jTable1.getValueAt(aktrow, 0) - 1;
            String akt = daten.elementAt(index);
            String[] dzeile = akt.split(";", -1);
            String image1 = "";
            String image2 = "";
            if (!dzeile[16].isEmpty()) image1 = pfad + fSep + "bearbeitet" + fSep + dzeile[16];
            if (!dzeile[17].isEmpty()) image2 = pfad + fSep + "bearbeitet" + fSep + dzeile[17];
            setimage(image1, image2);
        }
            
    }//GEN-LAST:event_jTable1MouseClicked

    /**
     * Registered listeners are told through the "closed" property when any of the three close
     * paths finishes.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        pchgListener.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pchgListener.removePropertyChangeListener(listener);
    }    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBtnBreak;
    private javax.swing.JButton jBtnSave;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    // End of variables declaration//GEN-END:variables
    protected PropertyChangeSupport pchgListener = new PropertyChangeSupport(this);
    private Vector<String> daten = null;
    private ModelDaten datenModel = null;
    protected ImageInfo dialog = null;
    protected java.awt.Frame parent = null;
    /**
     * Platform separator used to build the image paths.
     */
    public String fSep = System.getProperty("file.separator");
    /**
     * View row whose images are shown; -1 until done() sets it.
     */
    private int aktrow = -1;
    /**
     * Base directory; images are read from its "bearbeitet" subfolder.
     */
    public String pfad = null;
    /**
     * Model index of the row to select when the dialog opens.
     */
    private int pos = 0;
}
