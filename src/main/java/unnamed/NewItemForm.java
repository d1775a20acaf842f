package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The screen showing when the form opens is captured first, so both save and cancel return to it;
 * a save whose write fails stays on the form with its text. Only save writes a record, and input is
 * limited to 1024 characters.
 */
public final class NewItemForm implements CommandListener { private Display display; private Displayable previousScreen; public Form form; public TextField input; private Command saveCommand = new Command(Texts.saveLabel, Command.OK, 1), cancelCommand = new Command(Texts.cancelLabel, Command.BACK, 99); private int archiveKind; public NewItemForm(Display display, int archiveKind) { this.archiveKind = archiveKind; previousScreen = display.getCurrent(); this.display = display; form = new Form(Texts.newItemLabel); input = new TextInput(Texts.newItemLabel, null, 1024, 0); form.append(input); form.addCommand(saveCommand); form.addCommand(cancelCommand); form.setCommandListener(this); display.setCurrent(form); } public final void commandAction(Command cmd, Displayable sender) { if (cmd == saveCommand) { String text = input.getString(); Record record = new Record(1, "0", "", text); if (RecordStoreManager.writeRecord(record, archiveKind) < 0) return; } new ItemListScreen(display, -1, archiveKind).show(previousScreen); } }
