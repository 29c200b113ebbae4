import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * modal dialog asking a guest for the name to post a high score under.
 * show() waits until it closes; isDone() is true when OK closed it.
 */
class hiscoredialog extends Dialog
{
	TextField		nameField;
	Button			okButton;
	boolean			done;

	hiscoredialog(gameapp owner, Frame frame)
	{
		super(frame, "High Score", true);
		setLayout(new FlowLayout());
		add(new Label("Your name:"));
		nameField = new TextField(20);
		add(nameField);
		okButton = new Button("OK");
		add(okButton);
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { done = true;  setVisible(false); }
		});
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { setVisible(false); }
		});
		pack();
		setLocationRelativeTo(frame);
	}

	public void show()
	{
		done = false;
		super.show();
	}

	final boolean isDone()
	{
		return(done);
	}

	public String getName()
	{
		return(nameField==null ? super.getName() : nameField.getText());
	}
}
