package media;

/**
 * One picture of the device's MediaStore, and whether it is checked in the picker.
 */
public class PicBean {
    private final String mUri;
    private boolean mChecked;

    /**
     * uri is a content URI string, as SelectPicUtil builds it. checked starts false.
     */
    public PicBean(String uri) {
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
