/*
 * Separator that keeps its temp entry's title and ID, so ID lookups and the text expression can
 * treat it like the other entries.
 */
import javax.swing.JPopupMenu;

// Special class to handle Separator

public class PopupMenuSeparator extends JPopupMenu.Separator
{
	// Attributes
	private int ID;
	private String text;

	// Constructor
	public PopupMenuSeparator(PopupMenuTemp temp)
	{
		text = temp.getTitle();
		ID = temp.getID();
		temp.setRealRelation(this);
	}
	
	public int getID()
	{
		return ID;
	}
	
	public String getText()
	{
		return text;
	}
}
