/*
 * Final-field value object for a message range: a start and an end MessageAnchor, search options
 * and an inclusive flag. Equality compares all four fields through the null-tolerant helpers,
 * while the hash combines only the three object fields.
 */
package app.model;

import search.MessageAnchor;
import search.MessageSearchOption;

public final class MessageRange {

	public static boolean equalsNullSafe(Object a, Object b) {
		if (a == null)
			return b == null;
		return a.equals(b);
	}

	public static int hashCodeNullSafe(Object o) {
		if (o == null)
			return 0;
		return o.hashCode();
	}

	public final boolean inclusive;
	public final MessageSearchOption options;
	public final MessageAnchor start, end;

	public MessageRange(MessageAnchor start, MessageAnchor end, MessageSearchOption options, boolean inclusive) {
		this.start = start;
		this.end = end;
		this.options = options;
		this.inclusive = inclusive;
	}

	public MessageSearchOption getOptions() {
		return options;
	}

	public MessageAnchor getStart() {
		return start;
	}

	public MessageAnchor getEnd() {
		return end;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MessageRange))
			return false;
		MessageRange o2 = (MessageRange) o;
		return inclusive == o2.inclusive && equalsNullSafe(start, o2.start) && equalsNullSafe(end, o2.end)
				&& equalsNullSafe(options, o2.options);
	}

	/**
	 * A null end means the range has no upper bound.
	 */
	public boolean isOpenEnded() {
		return end == null;
	}

	@Override
	public int hashCode() {
		// The inclusive flag is left out, so ranges that differ only by it collide, but equal
		// ranges still hash alike.
		return hashCodeNullSafe(start) ^ hashCodeNullSafe(end) ^ hashCodeNullSafe(options);
	}

	@Override
	public String toString() {
		return new StringBuilder("[ ").append(start).append(" , ").append(end).append(" : ")
				.append(options == null ? "null" : options.getValue()).append(" ]").toString();
	}
}
