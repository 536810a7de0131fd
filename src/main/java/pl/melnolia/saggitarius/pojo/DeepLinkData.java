package pl.melnolia.saggitarius.pojo;

/**
 * An ad preview from a deep link: the placement it replaces and the URL its ad comes from.
 */
public class DeepLinkData {

    private final int rekId;
    private final String url;

    public DeepLinkData(int rekId, String url) {
        this.rekId = rekId;
        this.url = url;
    }

    public int getRekId() {
        return rekId;
    }

    public String getUrl() {
        return url;
    }
}
