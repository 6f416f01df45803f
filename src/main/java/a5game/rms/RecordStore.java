package a5game.rms;

import a5game.fruit.port10086.FruitActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A named list of byte records, indexed from 0, kept in a file of that name in
 * FruitActivity.rootPath. Every change is written at once, so closing is not needed to keep it.
 */
public class RecordStore {
	private final File file;
	private final ArrayList<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(String name) throws IOException {
		file = new File(FruitActivity.rootPath, name);
		if (file.exists()) {
			try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
				for (int n = in.readInt(); n > 0; n--) {
					byte[] r = new byte[in.readInt()];
					in.readFully(r);
					records.add(r);
				}
			}
		}
	}

	// A missing store is opened empty (the game always passes true)
	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws IOException {
		return new RecordStore(name);
	}

	public int getNumRecords() {
		return records.size();
	}

	// Returns the new record's index
	public int addRecord(byte[] data, int offset, int numBytes) throws IOException {
		records.add(Arrays.copyOfRange(data, offset, offset + numBytes));
		save();
		return records.size() - 1;
	}

	public void setRecord(int index, byte[] data, int offset, int numBytes) throws IOException {
		records.set(index, Arrays.copyOfRange(data, offset, offset + numBytes));
		save();
	}

	public byte[] getRecord(int index) {
		return records.get(index).clone();
	}

	// Everything is already written
	public void closeRecordStore() {
	}

	private void save() throws IOException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] r : records) {
				out.writeInt(r.length);
				out.write(r);
			}
		}
	}
}
