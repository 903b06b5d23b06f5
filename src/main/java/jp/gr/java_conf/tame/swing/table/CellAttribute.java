package jp.gr.java_conf.tame.swing.table;

import java.awt.Dimension;

/**
 * テーブルセルの高さと幅を操作するためのインターフェースです。
 * 
 */
public interface CellAttribute {
    /**
     * テーブルに列を追加します。
     */
    void addColumn();

    /**
     * テーブルに行を追加します。
     */
    void addRow();

    /**
     * 指定された行位置にセルを挿入します。
     * 
     * @param row
     *            行位置
     */
    void insertRow(int row);

    /**
     * セルの大きさを変更します。
     * 
     * @param cellSize
     *            セルの新しい大きさ
     */
    void setSize(Dimension cellSize);

    /**
     * セルの大きさを取得します。
     * 
     * @return セルの大きさ
     */
    Dimension getSize();

}
