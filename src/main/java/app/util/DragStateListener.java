package app.util;

public interface DragStateListener {

	void onItemSelected();

	void onItemClear();
}
