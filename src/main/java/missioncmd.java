/*
 * Groups the settings of one mission command as plain fields, with no behavior beyond the
 * constructor.
 */
import java.awt.Color;
import java.awt.Font;

//=========================================================================================================
// missioncmd
//=========================================================================================================

class missioncmd
{
	int index;

	int duration;
	int delay, start, step, repeat;
	int fade;

	boolean looping;
	boolean visible;
	boolean done;

	float scale;
	float speed;

	String label;

	Color fillColor, borderColor;
	Font labelFont;

	gamecolorlist colors;
	gamecolorlist altColors;

	int kind;
	/**
	 * Sets only kind; numbers start at zero, booleans false, and the label, colors, font and lists
	 * null.
	 */
	missioncmd( int kind )
	{ this.kind=kind; }
}
