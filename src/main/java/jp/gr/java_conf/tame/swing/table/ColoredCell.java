package jp.gr.java_conf.tame.swing.table;

import java.awt.Color;

/**
 * テーブルの各セルの色を操作するためのインターフェースです。
 * 
 */
public interface ColoredCell {
    /**
     * 指定したセルの現在の背景色を取得します。
     * 
     * @param row
     *            指定セルの行インデックス
     * @param column
     *            指定セルの列インデックス
     * @return 指定セルの現在の背景色
     */
    Color getBackground(int row, int column);

    /**
     * 指定したセルの現在の背景色を設定します。
     * 
     * @param color
     *            セルの新しい背景色
     * @param row
     *            指定セルの行インデックス
     * @param column
     *            指定セルの列インデックス
     */
    void setBackground(Color color, int row, int column);

    /**
     * 指定したセルの現在の背景色を設定します。
     * 
     * @param color
     *            セルの新しい背景色
     * @param rows
     *            色を設定するセルの行インデックス群
     * @param columns
     *            色を設定するセルの列インデックス群
     */
    void setBackground(Color color, int[] rows, int[] columns);

    /**
     * 指定したセルの現在の前景色を取得します。
     * 
     * @param row
     *            指定セルの行インデックス
     * @param column
     *            指定セルの列インデックス
     * @return 指定セルの現在の前景色
     */
    Color getForeground(int row, int column);

    /**
     * 指定したセルの現在の前景色を設定します。
     * 
     * @param color
     *            セルの新しい前景色
     * @param row
     *            色を設定するセルの行インデックス
     * @param column
     *            色を設定するセルの列インデックス
     */
    void setForeground(Color color, int row, int column);

    /**
     * 指定したセルの現在の前景色を設定します。
     * 
     * @param color
     *            セルの新しい前景色
     * @param rows
     *            色を設定するセルの行インデックス群
     * @param columns
     *            色を設定するセルの列インデックス群
     */
    void setForeground(Color color, int[] rows, int[] columns);

}
