// Stand-in for the Bukkit API: 36 slots, slot 0 in hand.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public ItemStack getItemInHand() {
		return slots[0] == null ? new ItemStack(0) : slots[0];
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	/**
	 * Never merges stacks or returns leftovers, unlike Bukkit's addItem.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int slot = 0; slot < slots.length; slot++) {
				if (slots[slot] == null) {
					slots[slot] = item;
					break;
				}
			}
		}
	}
}
