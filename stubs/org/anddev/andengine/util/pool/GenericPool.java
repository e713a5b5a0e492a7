// Plain stand-in for AndEngine's GenericPool: keeps recycled items and hands them out again.
package org.anddev.andengine.util.pool;

import java.util.ArrayList;

/**
 * Unlike AndEngine's GenericPool, this stub's obtain and recycle take no lock.
 */
public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();

	protected abstract T onAllocatePoolItem();

	protected void onHandleObtainItem(final T pItem) {
	}

	protected void onHandleRecycleItem(final T pItem) {
	}

	public T obtainPoolItem() {
		final T item = this.mAvailableItems.isEmpty() ? this.onAllocatePoolItem() : this.mAvailableItems.remove(this.mAvailableItems.size() - 1);
		this.onHandleObtainItem(item);
		return item;
	}

	public void recyclePoolItem(final T pItem) {
		if(pItem == null) {
			throw new IllegalArgumentException("Cannot recycle null item!");
		}
		this.onHandleRecycleItem(pItem);
		this.mAvailableItems.add(pItem);
	}
}
