/*
 * Tests the two selection conditions against the last click stored by CRunPopupMenu. Both fail
 * unless the HOF_TRUEEVENT bit of the object's flags is set; otherwise they compare the parameter
 * with the stored ID or text.
 */
import Conditions.CCndExtension;

// --------------------------------------------------------------------------------------------
//
// CONDITIONS
//
// --------------------------------------------------------------------------------------------

public class PopupMenuCnds
{
	static final short HOF_TRUEEVENT=2; 

	static final int CND_CONDITION_SELECT = 0;
	static final int CND_CONDITION_SELECT_TEXT = 1;

	// Reference hold
    CRunPopupMenu thisObject;

    // Constructor
	public PopupMenuCnds(CRunPopupMenu popupMenu)
	{
        thisObject = popupMenu;
	}
	
	// Get method called by Clickteam Fusion
	public boolean get(int num, CCndExtension cnd)
	{
		switch(num)
		{
			case CND_CONDITION_SELECT:
				return Condition_Select(cnd.getParamExpression(thisObject.rh, 0));
			case CND_CONDITION_SELECT_TEXT:
				return Condition_Select_Text(cnd.getParamExpString(thisObject.rh, 0));
		}
		// Unknown condition numbers are false.
		return false;
	}
	
	private boolean Condition_Select(int n)
	{
		boolean pos=(thisObject.ho.hoFlags & HOF_TRUEEVENT) !=0;
		if (pos==false)
			return false;
		
		// Return
		return thisObject.mLastClickedID == n;
	}
	
	/**
	 * The text comparison is exact and case sensitive.
	 */
	private boolean Condition_Select_Text(String n)
	{
		boolean pos = (thisObject.ho.hoFlags & HOF_TRUEEVENT) !=0;
		if (pos == false)
			return false;
		
		// Return
		return thisObject.mLastClickedString.equals(n);
	}
}
