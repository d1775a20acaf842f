/*
 * Resumable decoder for one Huffman-coded deflate block, turning literal/length and distance codes
 * from an InputBuffer into bytes in the circular output Window. Call init first, then call decode
 * repeatedly. Its state fields persist, so when input or window space runs out it stores the bit
 * buffer and positions into the shared objects, flushes, and later resumes at the same step. With
 * at least 258 free window bytes and 10 input bytes it hands off to inflateFast, which skips
 * per-byte input checks. Tables are int arrays of triples: operation, code length in bits, and
 * value or sub-table offset.
 */
package unnamed;

/**
 * Huffman code decoding stage of a deflate (inflate) decompressor.
 */
public final class InflateCodes {
  /**
   * MASKS[j] is 2^j - 1 and keeps the low j bits; for example MASKS[9] is 511.
   */
  private static final int[] MASKS = new int[] { 0, 1, 3, 7, 15, 31, 63, 127,
      255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535 };
  /**
   * Decoder states; decode falls through to the next state when a step finishes without returning.
   */
  private static final int START = 0;
  private static final int LEN = 1;
  private static final int LENEXT = 2;
  private static final int DIST = 3;
  private static final int DISTEXT = 4;
  private static final int COPY = 5;
  private static final int LIT = 6;
  private static final int WASH = 7;
  private static final int END = 8;
  private static final int BADCODE = 9;
  public int state;
  /**
   * Match length still to copy: the length base plus its extra bits, counted down in COPY.
   */
  public int bytesLeft;
  public int literal;
  /**
   * Bits to look up in the current table: the root width, or a sub-table's width after a link.
   */
  public int bitsNeeded;
  /**
   * Offset of the current table within tree, counted in triples.
   */
  public int tableIndex = 0;
  public int extraBits;
  /**
   * Match distance back from the write position: base plus extra bits.
   */
  public int copyDistance;
  public byte litBits;
  public byte distBits;
  public int[] litTree;
  public int litOffset;
  public int[] distTree;
  public int distOffset;
  public int[] tree;

  /**
   * Prepares for a new block. Each index gives where that tree's root table starts.
   */
  public final void init(final int lbits, final int dbits, final int[] litTree,
      final int litTreeIndex, final int[] distTree, final int distTreeIndex) {
    this.state = START;
    this.litBits = (byte) lbits;
    this.distBits = (byte) dbits;
    this.litTree = litTree;
    this.litOffset = litTreeIndex;
    this.distTree = distTree;
    this.distOffset = distTreeIndex;
    this.tree = null;
  }

  /**
   * Runs the state machine until it needs input or window space, reaches the block end or meets a
   * bad code. It then writes its local copies back into s and z and returns s.flush(z, r). r
   * passes through unchanged unless an input byte is consumed, which sets it to 0.
   */
  public final int decode(final Window s, final InputBuffer z,
      int r) {
    int j = 0;
    int tp = 0;
    int f = 0;
    int e = 0;
    int b = 0;
    int k = 0;
    int p = 0;
    int n = 0;
    int q = 0;
    int m = 0;

    p = z.pos;
    n = z.avail;
    b = s.bitBuf;
    k = s.bitCount;
    q = s.pos;
    // Free window bytes: stop one short of the read end when the reader is ahead, so the writer
    // never reaches it; otherwise run to the array end. For example, size 32768, q 100 and readEnd
    // 40 give 32668.
    m = q < s.readEnd ? s.readEnd - q - 1 : s.size - q;

    do {
      switch (this.state) {
        case START:
          // 258 is the longest deflate match, so with this much room the fast loop cannot overrun
          // the window or the input within one code pair.
          if (m >= 258 && n >= 10) {
            // inflateFast reads its state from s and z, so the locals are synced out first and
            // reloaded afterwards.
            s.bitBuf = b;
            s.bitCount = k;
            z.avail = n;
            z.total += p - z.pos;
            z.pos = p;
            s.pos = q;
            r = inflateFast(this.litBits, this.distBits, this.litTree,
                this.litOffset, this.distTree, this.distOffset, s, z);

            p = z.pos;
            n = z.avail;
            b = s.bitBuf;
            k = s.bitCount;
            q = s.pos;
            m = q < s.readEnd ? s.readEnd - q - 1 : s.size - q;

            if (r != 0) {
              // 1 means end of block; any other nonzero result means a bad code.
              this.state = (r == 1 ? WASH : BADCODE);
              break;
            }
          }
          this.bitsNeeded = this.litBits;
          this.tree = this.litTree;
          this.tableIndex = litOffset;
          this.state = LEN;

        case LEN:
          j = this.bitsNeeded;
          while (k < j) {
            // Consuming a byte counts as progress. With no input left, the state is saved and
            // decode must be called again.
            if (n != 0) {
              r = 0;
            } else {
              s.bitBuf = b;
              s.bitCount = k;
              z.avail = n;
              z.total += p - z.pos;
              z.pos = p;
              s.pos = q;
              return s.flush(z, r);
            }
            n--;
            // New bytes enter above the bits already held, least significant first.
            b |= (z.data[p++] & 0xff) << k;
            k += 8;
          }
          // Entries are triples, so the index is multiplied by 3. For example, tableIndex 0 with
          // low bits 5 gives tp 15, whose fields sit at tree[15], tree[16] and tree[17].
          tp = (this.tableIndex + (b & MASKS[j])) * 3;
          // Only the bits the code actually uses are dropped, which can be fewer than j.
          b >>>= (this.tree[tp + 1]);
          k -= (this.tree[tp + 1]);

          e = this.tree[tp];

          // Operation 0 is a literal. Bit 16 marks a base with e & 15 extra bits, a missing bit 64
          // marks a link to a sub-table e bits wide, and bit 32 marks end of block. Anything else
          // is invalid.
          if (e == 0) {
            this.literal = this.tree[tp + 2];
            this.state = LIT;
            break;
          }
          if ((e & 16) != 0) {
            this.extraBits = e & 15;
            this.bytesLeft = this.tree[tp + 2];
            this.state = LENEXT;
            break;
          }
          if ((e & 64) == 0) {
            this.bitsNeeded = e;
            // The sub-table starts at this entry plus the offset. The state stays LEN, so the next
            // bits are looked up there.
            this.tableIndex = tp / 3 + this.tree[tp + 2];
            break;
          }
          if ((e & 32) != 0) {
            this.state = WASH;
            break;
          }
          this.state = BADCODE;
          z.error = "invalid literal/length code";
          r = -3;

          s.bitBuf = b;
          s.bitCount = k;
          z.avail = n;
          z.total += p - z.pos;
          z.pos = p;
          s.pos = q;
          return s.flush(z, r);

        case LENEXT:
          j = this.extraBits;
          while (k < j) {
            if (n != 0) {
              r = 0;
            } else {
              s.bitBuf = b;
              s.bitCount = k;
              z.avail = n;
              z.total += p - z.pos;
              z.pos = p;
              s.pos = q;
              return s.flush(z, r);
            }
            n--;
            b |= (z.data[p++] & 0xff) << k;
            k += 8;
          }
          // Adds the extra bits to the length base, for example base 11 plus 1 extra bit of value
          // 1 gives 12, then switches to the distance table.
          this.bytesLeft += b & MASKS[j];
          b >>= j;
          k -= j;
          this.bitsNeeded = this.distBits;
          this.tree = this.distTree;
          this.tableIndex = distOffset;
          this.state = DIST;

        case DIST:
          j = this.bitsNeeded;

          while (k < j) {
            if (n != 0) {
              r = 0;
            } else {
              s.bitBuf = b;
              s.bitCount = k;
              z.avail = n;
              z.total += p - z.pos;
              z.pos = p;
              s.pos = q;
              return s.flush(z, r);
            }
            n--;
            b |= (z.data[p++] & 0xff) << k;
            k += 8;
          }
          tp = (this.tableIndex + (b & MASKS[j])) * 3;

          b >>= (this.tree[tp + 1]);
          k -= (this.tree[tp + 1]);

          e = (this.tree[tp]);
          // Distance entries use the same encoding but have no literal or end-of-block case.
          if ((e & 16) != 0) {
            this.extraBits = e & 15;
            this.copyDistance = this.tree[tp + 2];
            this.state = DISTEXT;
            break;
          }
          if ((e & 64) == 0) {
            this.bitsNeeded = e;
            this.tableIndex = tp / 3 + this.tree[tp + 2];
            break;
          }
          this.state = BADCODE;
          z.error = "invalid distance code";

          r = -3;

          s.bitBuf = b;
          s.bitCount = k;
          z.avail = n;
          z.total += p - z.pos;
          z.pos = p;
          s.pos = q;
          return s.flush(z, r);

        case DISTEXT:
          j = this.extraBits;
          while (k < j) {
            if (n != 0) {
              r = 0;
            } else {
              s.bitBuf = b;
              s.bitCount = k;
              z.avail = n;
              z.total += p - z.pos;
              z.pos = p;
              s.pos = q;
              return s.flush(z, r);
            }
            n--;
            b |= (z.data[p++] & 0xff) << k;
            k += 8;
          }

          this.copyDistance += b & MASKS[j];
          b >>= j;
          k -= j;
          this.state = COPY;

        case COPY:
          // Source position in the circular window; adding size undoes wrap-around when the
          // distance reaches before index 0.
          f = q - this.copyDistance;
          while (f < 0) {
            f += s.size;
          }

          // Copies one byte at a time, so an overlapping match repeats its pattern; distance 1
          // with length 4 writes the previous byte four times.
          while (this.bytesLeft != 0) {
            if (m == 0) {
              // At the array end, q wraps to 0 only if the reader has moved off 0, since otherwise
              // index 0 still holds unread output.
              if (q == s.size && s.readEnd != 0) {
                q = 0;
                m = q < s.readEnd ? s.readEnd - q - 1 : s.size - q;
              }
              // With still no room, flush so the reader advances, then recompute the space. If
              // none is freed, save and return; bytesLeft keeps the rest of the match for the next
              // call.
              if (m == 0) {
                s.pos = q;
                r = s.flush(z, r);
                q = s.pos;
                m = q < s.readEnd ? s.readEnd - q - 1 : s.size - q;

                if (q == s.size && s.readEnd != 0) {
                  q = 0;
                  m = q < s.readEnd ? s.readEnd - q - 1 : s.size - q;
                }

                if (m == 0) {
                  s.bitBuf = b;
                  s.bitCount = k;
                  z.avail = n;
                  z.total += p - z.pos;
                  z.pos = p;
                  s.pos = q;
                  return s.flush(z, r);
                }
              }
            }
            s.buf[q++] = s.buf[f++];
            m--;
            if (f == s.size) {
              f = 0;
            }
            this.bytesLeft--;
          }
          this.state = START;
          break;

        case LIT:
          // Same space handling as COPY, before writing the single literal byte.
          if (m == 0) {
            if (q == s.size && s.readEnd != 0) {
              q = 0;
              m = q < s.readEnd ? s.readEnd - q - 1 : s.size - q;
            }
            if (m == 0) {
              s.pos = q;
              r = s.flush(z, r);
              q = s.pos;
              m = q < s.readEnd ? s.readEnd - q - 1 : s.size - q;

              if (q == s.size && s.readEnd != 0) {
                q = 0;
                m = q < s.readEnd ? s.readEnd - q - 1 : s.size - q;
              }
              if (m == 0) {
                s.bitBuf = b;
                s.bitCount = k;
                z.avail = n;
                z.total += p - z.pos;
                z.pos = p;
                s.pos = q;
                return s.flush(z, r);
              }
            }
          }
          r = 0;

          s.buf[q++] = (byte) this.literal;
          m--;

          this.state = START;
          break;

        case WASH:
          // More than 7 bits held means a whole byte was read ahead but not used, so it is handed
          // back to the input.
          if (k > 7) {
            k -= 8;
            n++;
            p--;
          }
          s.pos = q;
          r = s.flush(z, r);
          q = s.pos;

          // Output remains unflushed, so the state stays WASH and flushing continues on a later
          // call before END is reported.
          if (s.readEnd != s.pos) {
            s.bitBuf = b;
            s.bitCount = k;
            z.avail = n;
            z.total += p - z.pos;
            z.pos = p;
            s.pos = q;
            return s.flush(z, r);
          }
          this.state = END;

        case END:
          r = 1;
          s.bitBuf = b;
          s.bitCount = k;
          z.avail = n;
          z.total += p - z.pos;
          z.pos = p;
          s.pos = q;
          return s.flush(z, r);

        case BADCODE:
          // The state stays BADCODE, so later calls keep returning -3.
          r = -3;

          s.bitBuf = b;
          s.bitCount = k;
          z.avail = n;
          z.total += p - z.pos;
          z.pos = p;
          s.pos = q;
          return s.flush(z, r);

        default:
          r = -2;

          s.bitBuf = b;
          s.bitCount = k;
          z.avail = n;
          z.total += p - z.pos;
          z.pos = p;
          s.pos = q;
          return s.flush(z, r);
      }
    } while (true);
  }

  /**
   * Fast decoding loop, used while enough input and output space is
   * available.
   */
  private static int inflateFast(final int bl, final int bd,
      final int[] tl, final int tli, final int[] td, final int tdi,
      final Window s, final InputBuffer z) {
    // Returns 0 when space or input falls below the fast limits, 1 at end of block and -3 on an
    // invalid code, storing positions back into s and z each time.
    int t = 0;
    int[] tp = null;
    int tp_base = 0;
    int tp_index = 0;
    int e = 0;

    int b = 0;
    int k = 0;
    int p = 0;
    int n = 0;
    int q = 0;
    int m = 0;

    int ml = 0;
    int md = 0;

    int c = 0;

    int d = 0;
    int r = 0;

    p = z.pos;
    n = z.avail;
    b = s.bitBuf;
    k = s.bitCount;
    q = s.pos;
    m = q < s.readEnd ? s.readEnd - q - 1 : s.size - q;

    ml = MASKS[bl];
    md = MASKS[bd];

    do {
      // 20 bits cover the longest literal/length code plus its up to 5 extra bits.
      while (k < (20)) {
        n--;
        b |= (z.data[p++] & 0xff) << k;
        k += 8;
      }

      t = b & ml;
      tp = tl;
      tp_base = tli;
      tp_index = (tp_base + t) * 3;
      // A literal in the root table is emitted directly, and control goes back to the loop
      // condition.
      if ((e = tp[tp_index]) == 0) {
        b >>= (tp[tp_index + 1]);
        k -= (tp[tp_index + 1]);

        s.buf[q++] = (byte) tp[tp_index + 2];
        m--;
        continue;
      }
      do {
        b >>= (tp[tp_index + 1]);
        k -= (tp[tp_index + 1]);

        if ((e & 16) != 0) {
          e &= 15;
          // c is the match length: the base plus e extra bits already held in b.
          c = tp[tp_index + 2] + (b & MASKS[e]);

          b >>= e;
          k -= e;

          // 15 bits cover the longest distance code; its extra bits are fetched separately below.
          while (k < 15) {
            n--;
            b |= (z.data[p++] & 0xff) << k;
            k += 8;
          }

          t = b & md;
          tp = td;
          tp_base = tdi;
          tp_index = (tp_base + t) * 3;
          e = tp[tp_index];

          do {

            b >>= (tp[tp_index + 1]);
            k -= (tp[tp_index + 1]);

            if ((e & 16) != 0) {
              e &= 15;
              while (k < e) {
                n--;
                b |= (z.data[p++] & 0xff) << k;
                k += 8;
              }

              d = tp[tp_index + 2] + (b & MASKS[e]);

              b >>= e;
              k -= e;

              // Reserves the whole match from the free space; the outer loop condition checks m
              // again.
              m -= c;

              // The source does not wrap. Two bytes are copied up front because every match is at
              // least 3 long.
              if (q >= d) {
                r = q - d;
                // At distance 1 source and target overlap. System.arraycopy acts as if through a
                // temporary array and would not repeat the byte just written, so the bytes are
                // copied one at a time.
                if (q - r > 0 && 2 > (q - r)) {
                  s.buf[q++] = s.buf[r++];
                  s.buf[q++] = s.buf[r++];
                  c -= 2;
                } else {
                  System.arraycopy(s.buf, r, s.buf, q, 2);
                  q += 2;
                  r += 2;
                  c -= 2;
                }
              } else {
                // The source lies before index 0, so it is wrapped, copied up to the array end,
                // and the copy continues from 0.
                r = q - d;
                do {
                  r += s.size;
                } while (r < 0);

                e = s.size - r;
                if (c > e) {
                  c -= e;
                  if (q - r > 0 && e > (q - r)) {
                    do {
                      s.buf[q++] = s.buf[r++];
                    } while (--e != 0);
                  } else {
                    System.arraycopy(s.buf, r, s.buf, q, e);
                    q += e;
                  }
                  r = 0;
                }
              }

              // The rest is copied byte by byte when the source is fewer than c bytes behind,
              // otherwise in one arraycopy.
              if (q - r > 0 && c > (q - r)) {
                do {
                  s.buf[q++] = s.buf[r++];
                } while (--c != 0);
              } else {
                System.arraycopy(s.buf, r, s.buf, q, c);
                q += c;
              }
              break;
            } else if ((e & 64) == 0) {
              // For a sub-table link, the offset and the next e bits are added to the index, and
              // the entry is looked up again.
              t += tp[tp_index + 2];
              t += b & MASKS[e];
              tp_index = (tp_base + t) * 3;
              e = tp[tp_index];
            } else {
              z.error = "invalid distance code";

              // Unused whole bytes in the bit buffer go back to the input, capped at the bytes
              // read in this call. For example, k 19 with 5 bytes read gives c 2, leaving k at 3
              // and moving p back 2.
              c = z.avail - n;
              c = (k >> 3) < c ? k >> 3 : c;
              n += c;
              p -= c;
              k -= (c << 3);

              s.bitBuf = b;
              s.bitCount = k;
              z.avail = n;
              z.total += p - z.pos;
              z.pos = p;
              s.pos = q;
              return -3;
            }
          } while (true);
          break;
        }

        if ((e & 64) == 0) {
          t += tp[tp_index + 2];
          t += b & MASKS[e];
          tp_index = (tp_base + t) * 3;
          // A literal reached through a sub-table ends this code; break returns to the outer loop
          // condition.
          if ((e = tp[tp_index]) == 0) {

            b >>= (tp[tp_index + 1]);
            k -= (tp[tp_index + 1]);

            s.buf[q++] = (byte) tp[tp_index + 2];
            m--;
            break;
          }
        } else if ((e & 32) != 0) {

          // End of block: unused bytes are given back and 1 is returned.
          c = z.avail - n;
          c = (k >> 3) < c ? k >> 3 : c;
          n += c;
          p -= c;
          k -= (c << 3);

          s.bitBuf = b;
          s.bitCount = k;
          z.avail = n;
          z.total += p - z.pos;
          z.pos = p;
          s.pos = q;
          return 1;
        } else {
          z.error = "invalid literal/length code";

          c = z.avail - n;
          c = (k >> 3) < c ? k >> 3 : c;
          n += c;
          p -= c;
          k -= (c << 3);

          s.bitBuf = b;
          s.bitCount = k;
          z.avail = n;
          z.total += p - z.pos;
          z.pos = p;
          s.pos = q;
          return -3;
        }
      } while (true);
    } while (m >= 258 && n >= 10);

    c = z.avail - n;
    c = (k >> 3) < c ? k >> 3 : c;
    n += c;
    p -= c;
    k -= (c << 3);

    s.bitBuf = b;
    s.bitCount = k;
    z.avail = n;
    z.total += p - z.pos;
    z.pos = p;
    s.pos = q;
    return 0;
  }
}
