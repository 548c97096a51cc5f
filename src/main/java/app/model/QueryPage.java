/*
 * Page of MessageRange items with a limit and a sort direction; the constructor copies the given
 * list, so later changes to the caller's list do not reach the page.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public final class QueryPage {

	public final boolean descending;
	public final List<MessageRange> items;
	public final int limit;

	public QueryPage(List<MessageRange> items, int limit, boolean descending) {
		this.items = new ArrayList<>(items);
		this.limit = limit;
		this.descending = descending;
	}

	public List<MessageRange> getItems() {
		return items;
	}

	public int getLimit() {
		return limit;
	}

	public boolean matchesItems(List<MessageRange> ranges) {
		return items.equals(ranges);
	}

	/**
	 * Only items and direction decide equality and hash, so pages that differ only in limit
	 * compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof QueryPage))
			return false;
		QueryPage o2 = (QueryPage) o;
		return items.equals(o2.getItems()) && descending == o2.descending;

	}

	@Override
	public int hashCode() {
		return items.hashCode() ^ Boolean.valueOf(descending).hashCode();
	}

	@Override
	public String toString() {
		return "{ " + items + " }";
	}
}
