// Example host: plays the engine runtime's part for the popup-menu object, and no more.
// Usage: java -cp target/classes PopupMenuHost MENU_FILE
// MENU_FILE holds the editor's menu, an entry a line: "level type ID name" (type 0 item, 1 separator).
// Standard input stands for the game's events, a line each; see README.md.

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import RunLoop.CCreateObjectInfo;
import RunLoop.CObjectHeader;
import RunLoop.CRunLoop;

import Services.CBinaryFile;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PopupMenuHost
{
	// ------------------------------------------------------------
	//
	// EDITOR DATA
	//
	// ------------------------------------------------------------

	// Encodes the editor's menu lines as createRunObject reads them
	public static byte[] editorData(List<String> lines) throws IOException
	{
		// Big-endian ints and zero-ended UTF-8 names, the layout CBinaryFile reads: an int 0, the
		// entry count, then per entry a level byte, a type byte, the ID and the name. "1 0 4
		// a.txt" gives 01 00, 00 00 00 04, the bytes of a.txt, then 00.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(0);
		out.writeInt(lines.size());
		for(String line : lines)
		{
			// The limit of 4 keeps spaces in the name, so "1 0 6 More files" names "More files";
			// "0 1 2" writes an empty name.
			String[] entry = line.trim().split("\\s+", 4);
			out.writeByte(Integer.parseInt(entry[0]));
			out.writeByte(Integer.parseInt(entry[1]));
			out.writeInt(Integer.parseInt(entry[2]));
			out.write((entry.length > 3 ? entry[3] : "").getBytes(StandardCharsets.UTF_8));
			out.writeByte(0);
		}
		return bytes.toByteArray();
	}

	// Creates the object over the game's panel, as the runtime does
	public static CRunPopupMenu create(byte[] editorData, JPanel panel)
	{
		CRunPopupMenu object = new CRunPopupMenu();
		// Header and run loop are set before createRunObject, the order the runtime keeps; the
		// header carries the given panel.
		object.ho = new CObjectHeader(object, panel);
		object.rh = new CRunLoop();
		object.createRunObject(new CBinaryFile(editorData), new CCreateObjectInfo(), 0);
		return object;
	}

	// ------------------------------------------------------------
	//
	// GAME'S EVENTS
	//
	// ------------------------------------------------------------

	// Runs one line of the game's events and gives its answer
	static String run(CRunPopupMenu object, String line) throws IOException
	{
		// Only the first space splits, so words[1] is all after the command; a bare command
		// throws, and main prints the error.
		String[] words = line.trim().split("\\s+", 2);
		if(words[0].equals("save"))
		{
			ByteArrayOutputStream state = new ByteArrayOutputStream();
			boolean saved = object.saveRunObject(new DataOutputStream(state));
			Files.write(Paths.get(words[1]), state.toByteArray());
			return Boolean.toString(saved);
		}
		if(words[0].equals("load"))
		{
			byte[] state = Files.readAllBytes(Paths.get(words[1]));
			return Boolean.toString(object.loadRunObject(new DataInputStream(new ByteArrayInputStream(state))));
		}
		// "action 0 0,9,Added" gives num 0 and the parameters "0", "9" and "Added".
		String[] params = words[1].split("\\s+", 2);
		int num = Integer.parseInt(params[0]);
		String rest = params.length > 1 ? params[1] : "";
		switch(words[0])
		{
			case "action":
				// The -1 limit keeps trailing empty parameters, and an empty rest gives none
				// rather than one empty one.
				object.action(num, new CActExtension(rest.isEmpty() ? new String[0] : rest.split(",", -1)));
				return "ok";
			case "condition":
				// Asked outside pushEvent, so HOF_TRUEEVENT is clear.
				return Boolean.toString(object.condition(num, new CCndExtension(rest)));
			case "on":
				// Prints the command line each time the object pushes num and condition num holds
				// for rest.
				object.ho.addEvent(num, new CCndExtension(rest), () -> System.out.println(line.trim()));
				return "ok";
			case "expression":
				// getExpParam takes parameters from a queue, so they are reset each time: no
				// number empties it, "expression 0 6" queues 6.
				if(rest.isEmpty())
					object.ho.setExpParams();
				else
					object.ho.setExpParams(new CValue(Integer.parseInt(rest)));
				return object.expression(num).toString();
		}
		throw new IllegalArgumentException("unknown command " + words[0]);
	}

	public static void main(String[] args) throws Exception
	{
		byte[] data = editorData(Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8));
		// A one-element array lets the lambdas set and read the object.
		CRunPopupMenu[] object = new CRunPopupMenu[1];
		// Built on the Swing thread, and invokeAndWait ensures the object exists before input is
		// read.
		SwingUtilities.invokeAndWait(() ->
		{
			JPanel panel = new JPanel();
			object[0] = create(data, panel);
			panel.addMouseMotionListener(new MouseAdapter()
			{
				@Override
				public void mouseMoved(MouseEvent e)
				{
					object[0].rh.rh2MouseX = e.getX();
					object[0].rh.rh2MouseY = e.getY();
				}
			});
			JFrame frame = new JFrame("Popup menu");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(panel);
			frame.setSize(400, 300);
			frame.setVisible(true);
		});

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null)
		{
			String command = line;
			// Each command runs on the Swing thread, and the reader waits, so answers print in
			// input order.
			SwingUtilities.invokeAndWait(() ->
			{
				try
				{
					System.out.println(run(object[0], command));
				}
				catch(Exception e)
				{
					// A failure is printed and the next line still runs.
					System.out.println("error: " + e);
				}
			});
		}
	}
}
