/*
 * Contract for merging and splitting table cells, built on a per-cell span array indexed by ROW
 * and COLUMN. A positive entry means the cell anchors a merged block of that size, a negative
 * entry means another block covers it, and zero means it is unmerged.
 */
package jp.gr.java_conf.tame.swing.table;

/**
 * テーブルのセルの幅と高さを結合・分割することができるインターフェースです。
 * 
 */
public interface CellSpan {

    /**
     * Index of the horizontal extent within a span array.
     */
    int COLUMN = 1;

    /**
     * Index of the vertical extent, matching the javadoc's rule that index 0 holds the up-down
     * state.
     */
    int ROW = 0;

    /**
     * 指定されたセルとその周辺のセルの結合状態を取得します。
     * 
     * @param row
     *            指定セルの行インデックス
     * @param column
     *            指定セルの列インデックス
     * 
     * @return 指定されたセルとその周囲のセルの結合状態。配列の 0 のインデックスにはセルの上下の結合状態が、
     *         1のインデックスセルるの左右の結合状態がそれぞれ返る。必要ならば 2 以上のインデックスを
     *         使用して結合状態を返すようにすることもできる。<li>答えが正ならば結合して
     *         いる範囲の大きさを返す。<li>答えが負ならば結合していないが、指定セルは他の範囲に 含まれることを意味する。
     *         <li>答えが0ならば指定セルは結合していないことを意味する。
     */
    int[] getSpan(int row, int column);

    /*
     * 指定したセルの結合状態を設定します。
     */
    void setSpan(int[] span, int row, int column);

    /**
     * テーブルの指定セルが見えるときに true を返します。隠れるときは false を返します。
     * 
     * @param row
     *            指定セルの行インデックス
     * @param column
     *            指定セルの列のインデックス
     * @return 見えるときはtrue が、隠れるときは false が返る。
     */
    boolean isVisible(int row, int column);

    /**
     * 引数が指定する範囲のセルを一つに結合します。
     * 
     * @param rows
     *            結合するセルの行インデックス群
     * @param columns
     *            結合するセルの列インデックス群
     */
    void combine(int[] rows, int[] columns);

    /**
     * 指定セルが結合しているセルを開放します。
     * 
     * @param row
     *            開放するセルの行インデックス
     * @param column
     *            開放するセルの列インデックス
     */
    void split(int row, int column);

}
