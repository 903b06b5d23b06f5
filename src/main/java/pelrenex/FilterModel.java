/*
 * Listenmodell von FilteredJList: zeigt die Eintraege, die mit dem Text des Eingabefelds
 * beginnen, bei leerem Feld alle.
 */
package pelrenex;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractListModel;
import javax.swing.JTextField;

public class FilterModel extends AbstractListModel {

    private ArrayList<Object> items;
    private ArrayList<Object> filterItems = new ArrayList<Object>();
    private JTextField filter;

    public FilterModel(Collection daten, JTextField filter) {
        items = new ArrayList<Object>(daten);
        this.filter = filter;
    }

    public Object getElementAt(int index) {
        return filterItems.get(index);
    }

    public int getSize() {
        return filterItems.size();
    }

    public void addElement(Object o) {
        items.add(o);
        refilter();
    }

    // Liste nach dem aktuellen Feldinhalt neu aufbauen
    public void refilter() {
        int alt = filterItems.size();
        filterItems.clear();
        String text = filter.getText();
        for (Object o : items) {
            if (o.toString().startsWith(text)) filterItems.add(o);
        }
        fireContentsChanged(this, 0, Math.max(alt, filterItems.size()) - 1);
    }
}
