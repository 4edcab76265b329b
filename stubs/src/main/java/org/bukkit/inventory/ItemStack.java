// Stand-in for the Bukkit API: an item by its type id (0 air, 401 firework).
package org.bukkit.inventory;

import org.bukkit.inventory.meta.FireworkMeta;

public class ItemStack {
	private final int type;
	private int amount = 1;
	private FireworkMeta meta;

	public ItemStack(int type) {
		this.type = type;
		if (type == 401) meta = new FireworkMeta();
	}

	public ItemStack(ItemStack stack) {
		type = stack.type;
		amount = stack.amount;
		meta = stack.meta == null ? null : new FireworkMeta(stack.meta);
	}

	public int getTypeId() {
		return type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public FireworkMeta getItemMeta() {
		// Returns the stored meta itself; Bukkit returns a copy, so changes need setItemMeta.
		return meta;
	}

	public void setItemMeta(FireworkMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta == null ? "" : ", " + meta);
	}
}
