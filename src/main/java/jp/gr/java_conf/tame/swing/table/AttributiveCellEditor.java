/*
 * Table cell editor that uses the cell value itself as the editing component. A check box is
 * returned as it is, a String gets a new text area, and any other value is cast to a label. For a
 * String getCellEditorValue returns the text typed into the area, otherwise the value passed in.
 */
package jp.gr.java_conf.tame.swing.table;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

/**
 * セルに文字列（String）またはJSwingコンポーネントを持つことができるセルエディタです。
 * 
 *  
 */
public class AttributiveCellEditor extends AbstractCellEditor implements
        TableCellEditor {
    /**
     * Last value passed to getTableCellEditorComponent; null until the first edit starts.
     */
    Object cellValue = null;
    /**
     * Text area of the last String value; its text is the edited value.
     */
    JTextArea textArea = null;

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        return cellValue instanceof String ? textArea.getText() : cellValue;
    }

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable,
     *      java.lang.Object, boolean, int, int)
     */
    public JComponent getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        cellValue = value;
        if (value instanceof JCheckBox) {
            return (JCheckBox) value;
        } else if (value instanceof String) {
            return textArea = new JTextArea((String) value);
        }
        return (JLabel) value;
    }
}
