/*
 * Textfeld, das die Eingabe zum ersten passenden Eintrag der Liste ergaenzt und den ergaenzten
 * Rest markiert, so dass weiteres Tippen ihn ersetzt. Im strikten Modus wird Text abgewiesen,
 * zu dem kein Eintrag passt.
 */
package pelrenex;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Java2sAutoTextField extends JTextField {

    class AutoDocument extends PlainDocument {

        @Override
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (str == null || str.isEmpty()) return;
            String text = getText(0, getLength());
            String neu = text.substring(0, offs) + str + text.substring(offs);
            String treffer = getMatch(neu);
            if (null == treffer) {
                if (isStrict) {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                } else {
                    super.insertString(offs, str, a);
                }
                return;
            }
            super.remove(0, getLength());
            super.insertString(0, treffer, a);
            setCaretPosition(getLength());
            moveCaretPosition(offs + str.length());
        }
    }

    public Java2sAutoTextField(List list) {
        dataList = list;
        setDocument(new AutoDocument());
    }

    private String getMatch(String text) {
        for (Object o : dataList) {
            if (o.toString().startsWith(text)) return o.toString();
        }
        return null;
    }

    public void setStrict(boolean strict) {
        isStrict = strict;
    }

    private List dataList;
    private boolean isStrict = true;
}
