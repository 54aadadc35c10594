import java.awt.event.MouseListener;

import javax.swing.DefaultButtonModel;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

public class PopupMenuMenuItem extends JMenuItem
{
	// Attributes
	private int ID;
	private boolean state = false;
	
	// Constructor
	public PopupMenuMenuItem(PopupMenuTemp temp, MouseListener listener)
	{
		super(temp.getTitle());
		ID = temp.getID();
		temp.setRealRelation(this);
		addMouseListener(listener);
	}

	public int getID()
	{
		return ID;
	}
	
	public void setChecked(boolean checked)
	{
		state = checked;		// To know if it's checked
		if(checked)
		{
			// Makes it behave and look like a checkbox item
			super.setModel(new JToggleButton.ToggleButtonModel());
			super.setSelected(true);
			super.updateUI();
		}
		else
		{
			super.setSelected(false);
			super.setModel(new DefaultButtonModel());
			super.updateUI();
		}
	}
	
    @Override public String getUIClassID()
    {
    	// It's a normal item
    	if(!state)
    		return "MenuItemUI";
    	
    	// Checkbox
    	return "CheckBoxMenuItemUI";
    }
	
}
