/*
 * Keeps the collected paint items as a single JSON list under one preferences key. Each call
 * rereads and parses the whole list, so no in-memory copy is kept. add and del write the list back
 * only when it actually changed.
 */
package manager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import bean.PaintItem;

/** The collected paint templates, kept in the app's preferences across restarts. */
public class CollectManager {

    private static final String KEY = "paint_collect_list";
    private static CollectManager sInstance;

    public static synchronized CollectManager getInstance() {
        if (sInstance == null) {
            sInstance = new CollectManager();
        }
        return sInstance;
    }

    public List<PaintItem> getCollectList() {
        // A missing key reads as "[]", an empty list, and a null parse result is also replaced by
        // a new empty list.
        List<PaintItem> list = GsonUtils.fromJson(SPUtils.getInstance().getString(KEY, "[]"), GsonUtils.getListType(PaintItem.class));
        return list == null ? new ArrayList<>() : list;
    }

    public boolean isCollect(PaintItem item) {
        // Matching uses PaintItem's equals, as do add's duplicate check and del's removal.
        return getCollectList().contains(item);
    }

    public void add(PaintItem item) {
        List<PaintItem> list = getCollectList();
        if (!list.contains(item)) {
            list.add(item);
            save(list);
        }
    }

    public void del(PaintItem item) {
        List<PaintItem> list = getCollectList();
        // remove drops only the first equal item and returns false when none matched, in which
        // case nothing is written.
        if (list.remove(item)) {
            save(list);
        }
    }

    private void save(List<PaintItem> list) {
        SPUtils.getInstance().put(KEY, GsonUtils.toJson(list));
    }
}
