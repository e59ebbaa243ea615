// Stand-in for the maker's framework (stark.common.basic): a history of states that can be
// walked back (undo) and forth (redo).
package stark.common.basic.redo;

import java.util.ArrayList;
import java.util.List;

public class RedoUndoController<T> {

    public interface IListener<T> {
        void onDoChanged();

        void onUndo(T t);

        void onRedo(T t);
    }

    private final List<T> mHistory = new ArrayList<>();
    private int mIndex = -1;
    private final List<IListener<T>> mListeners = new ArrayList<>();

    public void addListener(IListener<T> listener) {
        mListeners.add(listener);
    }

    public void delListener(IListener<T> listener) {
        mListeners.remove(listener);
    }

    /** Adds a state after the current one, dropping the states that could have been redone. */
    public void addDo(T t) {
        while (mHistory.size() > mIndex + 1) {
            mHistory.remove(mHistory.size() - 1);
        }
        mHistory.add(t);
        mIndex++;
        for (IListener<T> listener : new ArrayList<>(mListeners)) {
            listener.onDoChanged();
        }
    }

    public boolean canUndo() {
        return mIndex > 0;
    }

    public boolean canRedo() {
        return mIndex < mHistory.size() - 1;
    }

    public void undo() {
        if (!canUndo()) return;
        mIndex--;
        for (IListener<T> listener : new ArrayList<>(mListeners)) {
            listener.onUndo(mHistory.get(mIndex));
        }
    }

    public void redo() {
        if (!canRedo()) return;
        mIndex++;
        for (IListener<T> listener : new ArrayList<>(mListeners)) {
            listener.onRedo(mHistory.get(mIndex));
        }
    }

    public void clear() {
        mHistory.clear();
        mIndex = -1;
    }
}
