package bean;

import com.otaliastudios.cameraview.filter.Filter;

/** One entry of the camera's filter list: its name, the camera filter and its thumbnail. */
public class FilterBean {
    public String name;
    public Filter filter;
    public int iconRes;
    /**
     * Each bean holds its own flag; keeping only one entry selected is up to the code that flips
     * it.
     */
    public boolean isSelected;

    public FilterBean(String name, Filter filter, int iconRes, boolean isSelected) {
        this.name = name;
        this.filter = filter;
        this.iconRes = iconRes;
        this.isSelected = isSelected;
    }
}
