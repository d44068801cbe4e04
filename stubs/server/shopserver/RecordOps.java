/* The shop server stand-in: the operations of records, recharge and the merchant's checkout by member card. */
package shopserver;

class RecordOps {

	static void register(final ShopServer server) {
		final Data data = server.data;
	}
}
