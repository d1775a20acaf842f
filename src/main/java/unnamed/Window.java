/*
 * Each pass of inflate reads a block header and then either copies a stored block at once or
 * builds Huffman tables and leaves an InflateCodes to decode the block, looping until the final
 * block ends. need, take and drop form a low-bit-first reader over bitBuf and bitCount; it pulls
 * bytes from z and counts them in z.total, and stored hands unread bytes back. The fixed-code
 * tables are built once, in the static block, by the same build used for dynamic blocks.
 */
package unnamed;

/**
 * Block stage of a raw deflate inflater. It reads block headers, copies stored blocks, and for
 * fixed and dynamic blocks builds the code tables that InflateCodes decodes with. Output goes into
 * the circular window buf, and flush hands it on to InputBuffer.out.
 * A table entry is three ints: operation, bits and value. Operation 0 is a literal, 16 plus n a
 * base value with n extra bits, 96 the end of the block, 64 an invalid code, and any other value
 * the bit width of a subtable, whose start is value entries after the linking entry.
 */
public final class Window {
	/**
	 * The order in which the 19 code-length-code lengths are sent; lengths that are not sent stay
	 * 0.
	 */
	private static final int[] ORDER = { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15 };
	private static final int[] LENGTH_BASE = new int[29], LENGTH_EXTRA = new int[29];
	private static final int[] DIST_BASE = new int[30], DIST_EXTRA = new int[30];
	private static int[] fixedLit, fixedDist;
	public byte[] buf;
	public int size, pos, readEnd, bitBuf, bitCount;
	private InflateCodes codes;
	private boolean last;

	static {
		// Each base is the previous base plus the range its extra bits cover: i=8 (symbol 265)
		// gets extra (8-4)>>2 = 1 and base 3+8 = 11.
		for (int i = 0, base = 3; i < 29; i++) {
			LENGTH_EXTRA[i] = i < 8 ? 0 : (i - 4) >> 2;
			LENGTH_BASE[i] = base;
			base += 1 << LENGTH_EXTRA[i];
		}
		// The last length code is set to 258 with no extra bits, replacing what the loop derived.
		LENGTH_BASE[28] = 258;
		LENGTH_EXTRA[28] = 0;
		// i=4 gets extra 1 and base 5, and from there each pair of codes doubles its range.
		for (int i = 0, base = 1; i < 30; i++) {
			DIST_EXTRA[i] = i < 4 ? 0 : (i - 2) >> 1;
			DIST_BASE[i] = base;
			base += 1 << DIST_EXTRA[i];
		}
		int[] lens = new int[288];
		// Fixed literal/length lengths: 8 for 0-143, 9 for 144-255, 7 for 256-279 and 8 for
		// 280-287.
		for (int i = 0; i < 288; i++) lens[i] = i < 144 ? 8 : i < 256 ? 9 : i < 280 ? 7 : 8;
		fixedLit = build(lens, 0, 288, 9, 1);
		// The array is reused; build reads only its first 30 entries, all now length 5.
		for (int i = 0; i < 30; i++) lens[i] = 5;
		fixedDist = build(lens, 0, 30, 5, 2);
	}

	public Window(int size) {
		this.size = size;
		buf = new byte[size];
	}

	/**
	 * Inflates the whole raw deflate stream held in z. Returns 1 once the last block has ended, -3
	 * on bad data with z.error set, and -5 when the input ends first.
	 */
	public int inflate(InputBuffer z) {
		while (true) {
			if (codes != null) {
				int r = codes.decode(this, z, 0);
				// A non-negative result other than 1 is reported as -5, meaning the input ended.
				if (r != 1) return r < 0 ? r : -5;
				// Clearing codes sends the next pass back to reading a block header.
				codes = null;
				if (last) return 1;
			}
			if (!need(z, 3)) return -5;
			// The header is one final-block bit followed by two type bits, read low bit first.
			last = take(1) == 1;
			int type = take(2), r = 0;
			if (type == 0) {
				r = stored(z);
				// A stored block returns 0 when it is done, so a final one ends inflation here and
				// any other loops on.
				if (r == 0 && last) return 1;
			} else if (type == 1) {
				codes = new InflateCodes();
				codes.init(9, 5, fixedLit, 0, fixedDist, 0);
			} else if (type == 2) {
				r = tables(z);
			} else {
				r = error(z, "invalid block type");
			}
			if (r != 0) return r;
		}
	}

	/** Hands the finished bytes, from readEnd up to pos, on to z.out and returns r. */
	public int flush(InputBuffer z, int r) {
		// When pos has not wrapped, the finished bytes run from readEnd to pos; otherwise they run
		// to the end of buf. With size 8, readEnd 6 and pos 2, it writes 6-7, wraps, writes 0-1
		// and leaves readEnd at 2.
		int end = readEnd <= pos ? pos : size;
		z.out.write(buf, readEnd, end - readEnd);
		readEnd = end;
		if (readEnd == size) {
			// A full window restarts at 0, so writing can continue at the start of buf.
			if (pos == size) pos = 0;
			z.out.write(buf, 0, pos);
			readEnd = pos;
		}
		return r;
	}

	private int stored(InputBuffer z) {
		// Stored data begins on a byte boundary, so the rest of the current byte is dropped and
		// whole bytes already loaded go back to z: 13 bits held drops 5 and returns 1 byte.
		drop(bitCount & 7);
		int unused = bitCount >> 3;
		z.pos -= unused;
		z.avail += unused;
		z.total -= unused;
		bitBuf = bitCount = 0;
		if (z.avail < 4) return -5;
		int length = (z.data[z.pos] & 0xff) | (z.data[z.pos + 1] & 0xff) << 8;
		int check = (z.data[z.pos + 2] & 0xff) | (z.data[z.pos + 3] & 0xff) << 8;
		// LEN must equal the ones' complement of NLEN within 16 bits.
		if (length != (~check & 0xffff)) return error(z, "invalid stored block lengths");
		// The whole block must be present before anything is consumed; otherwise -5 is returned
		// with z left at LEN.
		if (z.avail < 4 + length) return -5;
		z.pos += 4;
		z.avail -= 4 + length;
		z.total += 4 + length;
		while (length-- > 0) {
			// Flushing a full buf resets pos to 0 before the next byte is written.
			if (pos == size) flush(z, 0);
			buf[pos++] = z.data[z.pos++];
		}
		return flush(z, 0);
	}

	private int tables(InputBuffer z) {
		if (!need(z, 14)) return -5;
		// The counts range from 257 to 288 literal/length codes, 1 to 32 distance codes and 4 to
		// 19 code-length codes.
		int lit = take(5) + 257, dist = take(5) + 1, count = take(4) + 4;
		int[] lens = new int[19];
		for (int i = 0; i < count; i++) {
			if (!need(z, 3)) return -5;
			lens[ORDER[i]] = take(3);
		}
		// Root 7 covers the longest code-length code, so this table has no subtables.
		int[] tree = build(lens, 0, 19, 7, 0);
		if (tree == null) return error(z, "oversubscribed code lengths code");
		lens = new int[lit + dist];
		for (int i = 0; i < lit + dist;) {
			need(z, 7);
			// Peeks at 7 bits; if fewer are held, the missing high bits read as 0, and the
			// bit-count check below then reports the input as ended.
			int entry = (bitBuf & 127) * 3, symbol = tree[entry + 2];
			if (tree[entry] != 0) return error(z, "invalid code lengths code");
			if (tree[entry + 1] > bitCount) return -5;
			drop(tree[entry + 1]);
			if (symbol < 16) {
				lens[i++] = symbol;
				continue;
			}
			// 16 repeats the previous length 3-6 times, 17 gives 3-10 zeros and 18 gives 11-138
			// zeros: 18 with extra bits 127 gives 11+127 = 138.
			int extra = symbol == 16 ? 2 : symbol == 17 ? 3 : 7;
			if (!need(z, extra)) return -5;
			int repeat = (symbol == 18 ? 11 : 3) + take(extra);
			// Both alphabets share lens, so a repeat may run from literal/length lengths into
			// distance lengths, but never past the end.
			if (i + repeat > lens.length || symbol == 16 && i == 0) return error(z, "invalid bit length repeat");
			int value = symbol == 16 ? lens[i - 1] : 0;
			while (repeat-- > 0) lens[i++] = value;
		}
		// Roots 9 and 6 match the widths passed to init.
		int[] litTree = build(lens, 0, lit, 9, 1), distTree = build(lens, lit, dist, 6, 2);
		if (litTree == null || distTree == null) return error(z, "oversubscribed literal/length or distance code");
		codes = new InflateCodes();
		codes.init(9, 6, litTree, 0, distTree, 0);
		return 0;
	}

	private static int error(InputBuffer z, String message) {
		z.error = message;
		return -3;
	}

	/** Loads whole input bytes until n bits are held or the input ends; true when n bits are held. */
	private boolean need(InputBuffer z, int n) {
		// Loads only while fewer than n bits are held, so at most n+7 bits are ever held: 21 for
		// the largest n, 14, which fits an int.
		while (bitCount < n && z.avail > 0) {
			z.avail--;
			z.total++;
			bitBuf |= (z.data[z.pos++] & 0xff) << bitCount;
			bitCount += 8;
		}
		return bitCount >= n;
	}

	private int take(int n) {
		// The low n bits are the next bits of the stream, since new bytes are shifted in above the
		// bits already held.
		int value = bitBuf & ((1 << n) - 1);
		drop(n);
		return value;
	}

	private void drop(int n) {
		// The unsigned shift keeps every bit above bitCount at zero.
		bitBuf >>>= n;
		bitCount -= n;
	}

	/**
	 * The table of a canonical Huffman code given its code lengths: 2^root entries, then one
	 * subtable for each root entry that longer codes share. kind 0 makes every symbol a literal, 1
	 * reads them as the literal/length alphabet and 2 as the distance alphabet. Null when the
	 * lengths are oversubscribed; codes an incomplete set leaves out decode as invalid.
	 */
	private static int[] build(int[] lens, int offset, int n, int root, int kind) {
		int[] count = new int[16], next = new int[16];
		// Length-0 symbols are counted and then cleared from count[0], so unused symbols take no
		// code space.
		for (int i = 0; i < n; i++) count[lens[offset + i]]++;
		count[0] = 0;
		for (int len = 1, code = 0, left = 1; len < 16; len++) {
			// next[len] is the first canonical code of each length. For lengths 2, 1, 3, 3 it
			// gives next[1]=0, next[2]=2 and next[3]=6, so the codes are 10, 0, 110 and 111.
			code = (code + count[len - 1]) << 1;
			next[len] = code;
			// left is the code space still free at this length; a value below 0 means more codes
			// were given than fit.
			left = (left << 1) - count[len];
			if (left < 0) return null;
		}
		int mask = (1 << root) - 1, total = mask + 1;
		int[] codes = new int[n], sub = new int[total], start = new int[total];
		for (int i = 0; i < n; i++) {
			int len = lens[offset + i];
			// Reverses each code's bits, because the stream sends codes high bit first while the
			// reader takes low bits first: 110 becomes 011.
			for (int j = 0, code = next[len]++; j < len; j++, code >>= 1) codes[i] = codes[i] << 1 | code & 1;
			// Each root slot's subtable is as wide as the longest code part beyond root among the
			// codes that share those low bits.
			if (len - root > sub[codes[i] & mask]) sub[codes[i] & mask] = len - root;
		}
		for (int i = 0; i <= mask; i++) {
			if (sub[i] > 0) {
				start[i] = total;
				total += 1 << sub[i];
			}
		}
		int[] table = new int[total * 3];
		for (int i = 0; i < total; i++) table[i * 3] = 64;
		for (int i = 0; i <= mask; i++) {
			// A link entry holds the subtable width as op, root as bits and the distance to its
			// subtable as value.
			if (sub[i] > 0) set(table, i, sub[i], root, start[i] - i);
		}
		for (int i = 0; i < n; i++) {
			int len = lens[offset + i], at = 0, width = root, code = codes[i];
			if (len == 0) continue;
			if (len > root) {
				at = start[code & mask];
				width = sub[code & mask];
				code >>>= root;
				len -= root;
			}
			int op = 0, value = i;
			if (kind == 1 && i == 256) {
				op = 96;
			} else if (kind == 1 && i > 256) {
				// Symbols 286 and 287 get the invalid op.
				op = i < 286 ? 16 + LENGTH_EXTRA[i - 257] : 64;
				value = i < 286 ? LENGTH_BASE[i - 257] : 0;
			} else if (kind == 2) {
				op = i < 30 ? 16 + DIST_EXTRA[i] : 64;
				value = i < 30 ? DIST_BASE[i] : 0;
			}
			// A code of len bits fills every slot whose low len bits match, since the higher bits
			// belong to later codes: len 7 and code 5 under root 9 fill slots 5, 133, 261 and 389.
			for (int j = code; j < 1 << width; j += 1 << len) set(table, at + j, op, len, value);
		}
		return table;
	}

	private static void set(int[] table, int index, int op, int bits, int value) {
		table[index * 3] = op;
		table[index * 3 + 1] = bits;
		table[index * 3 + 2] = value;
	}
}
