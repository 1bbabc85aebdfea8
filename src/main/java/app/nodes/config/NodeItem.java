/*
 * Holds one entry of the node list: an id, display texts, a url and a state code that starts at
 * STATUS_NONE. Two items are equal when they have the same id and exact class, whatever their
 * other fields hold.
 */
package app.nodes.config;

public class NodeItem {

    /**
     * Codes for the state field; the parser in this package never sets state, so parsed items keep
     * STATUS_NONE.
     */
    public static final int STATUS_NONE = -1;
    public static final int STATUS_DOWNLOADED = 100;
    public static final int STATUS_INSTALLED = 101;
    public static final int STATUS_FAILED = -99;

    public int id;
    public String title;
    public String subtitle;
    public String url;

    /**
     * 状态
     */
    public int state = STATUS_NONE;

    public NodeItem(int id, String title, String subtitle, String url) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NodeItem.class != obj.getClass()) {
            return false;
        }
        NodeItem record = (NodeItem) obj;
        return id == record.id;
    }

    public NodeItem() {
    }
}
