package jp.gr.java_conf.tame.swing.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

public class AttributiveCellEditorTest {

    @Test
    public void bearbeitetZelleMitIhremWert() {
        AttributiveCellEditor editor = new AttributiveCellEditor();
        JTable table = new JTable(1, 1);
        JCheckBox box = new JCheckBox();
        assertSame(box, editor.getTableCellEditorComponent(table, box, false, 0, 0));
        JTextArea area = (JTextArea) editor.getTableCellEditorComponent(table, "Text", false, 0, 0);
        assertEquals("Text", area.getText());
        assertEquals("Text", editor.getCellEditorValue());
        area.setText("Neu");
        assertEquals("Neu", editor.getCellEditorValue());
        JLabel label = new JLabel("L");
        assertSame(label, editor.getTableCellEditorComponent(table, label, false, 0, 0));
        assertSame(label, editor.getCellEditorValue());
    }
}
