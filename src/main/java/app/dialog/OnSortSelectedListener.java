/*
 * Callback that receives the index of the sort option chosen in SortDialog.
 */
package app.dialog;

public interface OnSortSelectedListener {
    void onSortSelected(int idx);
}
