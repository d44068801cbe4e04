/* The shop server stand-in: the operations of accounts (login, register and reset pages, profile, passwords, about, bank cards). */
package shopserver;

class AccountOps {

	static void register(final ShopServer server) {
		final Data data = server.data;
	}
}
