package jp.gr.java_conf.tame.swing.table;

import java.awt.Font;

/**
 * テーブルセルのフォントを操作するためのインターフェースです。
 * 
 */
public interface CellFont {
    /**
     * 指定したセルのフォントを取得します。
     * 
     * @param row
     *            指定セルの行インデックス
     * @param column
     *            指定セルの列インデックス
     * @return 指定セルのフォント
     */
    Font getFont(int row, int column);

    /**
     * 指定したセルのフォントを設定します。
     * 
     * @param font
     *            フォント
     * @param row
     *            指定セルの行インデックス
     * @param column
     *            指定セルの列インデックス
     */
    void setFont(Font font, int row, int column);

    /**
     * 2個以上のセルのフォントを設定します。
     * 
     * @param font
     *            フォント
     * @param rows
     *            指定セルの行インデックス
     * @param columns
     *            指定セルの列インデックス
     */
    void setFont(Font font, int[] rows, int[] columns);

}
