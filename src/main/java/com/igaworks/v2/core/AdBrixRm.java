/*
 * Plain data holders that describe a commerce product and its category path. A product model
 * bundles id, name, price, quantity, discount, currency, a category model and extra JSON
 * attributes, and exposes them only through getters. The tests pass lists of these to
 * Utils.buildCommerceProductsJSON.
 */
package com.igaworks.v2.core;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedList;

public class AdBrixRm {

	public static class CommerceCategoriesModel {

		public LinkedList<String> categoriesLinkedList;

		public CommerceCategoriesModel(String... categories) {
			// Copies the arguments into a new list, so later writes to the caller's array do not
			// show here. No arguments give an empty list, while a null array makes Arrays.asList
			// throw NullPointerException.
			categoriesLinkedList = new LinkedList<>(Arrays.asList(categories));
		}
	}

	public static class CommerceProductModel {

		private String productID;
		private String productName;
		private double price;
		private int quantity;
		private double discount;
		private String currency;
		private CommerceCategoriesModel category;
		private JSONObject attrs;

		/**
		 * Values are stored as given, with no checks. The tests expect sales of (price − discount)
		 * × quantity, for example (1000 − 100) × 2 = 1800.
		 */
		public CommerceProductModel(String productID, String productName, double price, int quantity, double discount, String currency, CommerceCategoriesModel category, JSONObject attrs) {
			this.productID = productID;
			this.productName = productName;
			this.price = price;
			this.quantity = quantity;
			this.discount = discount;
			this.currency = currency;
			this.category = category;
			this.attrs = attrs;
		}

		public String getProductID() {
			return productID;
		}

		public String getProductName() {
			return productName;
		}

		public double getPrice() {
			return price;
		}

		public int getQuantity() {
			return quantity;
		}

		public double getDiscount() {
			return discount;
		}

		public String getCurrency() {
			return currency;
		}

		public CommerceCategoriesModel getCategory() {
			return category;
		}

		public JSONObject getAttrs() {
			return attrs;
		}
	}
}
