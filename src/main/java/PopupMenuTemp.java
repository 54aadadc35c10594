/*
 * Builds a tree of popup-menu entries, each with a title, an ID, a type that marks separators and
 * an attached object, where add links child and parent both ways.
 */
import java.io.Serializable;
import java.util.ArrayList;

public class PopupMenuTemp implements Serializable {
    private String title;
    private int ID;
    /** 类型，0-正常显示，>0-视为分隔符显示，具体数值无意义！*/
    private int type;

    private ArrayList<PopupMenuTemp> children = new ArrayList<>();
    private PopupMenuTemp parent;

    // 真正的关系对象的引用
    private Object realRelation;


    public PopupMenuTemp(String title, int ID, int type) {
        this.title = title;
        this.ID = ID;
        this.type = type;
    }


    public String getTitle() {
        return title;
    }

    public int getID() {
        return ID;
    }

    /**
     * Sets the child's parent before appending it; duplicates are not checked, so adding one entry
     * twice lists it twice.
     */
    public void add(PopupMenuTemp menuTemp) {
        menuTemp.setParent(this);
        children.add(menuTemp);

    }

    /**
     * Returns the live list, so changes made through it alter this node's children.
     */
    public ArrayList<PopupMenuTemp> getChildren() {
        return children;
    }

    public void setParent(PopupMenuTemp parent) {
        this.parent = parent;
    }

    public PopupMenuTemp getParent() {
        return parent;
    }

    public int getType() {
        return type;
    }

    /**
     * Any positive type counts, e.g. 1 or 7; zero and negative types display normally.
     */
    public boolean isSeparator() {
        return type > 0;
    }

    public void setRealRelation(Object realRelation) {
        this.realRelation = realRelation;
    }

    public Object getRealRelation() {
        return realRelation;
    }
}
