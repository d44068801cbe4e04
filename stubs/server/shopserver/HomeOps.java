/* The shop server stand-in: the operations of home and merchants (classes, cities, merchants, goods, ads). */
package shopserver;

class HomeOps {

	static void register(final ShopServer server) {
		final Data data = server.data;
	}
}
