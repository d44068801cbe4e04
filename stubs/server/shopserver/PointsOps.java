/* The shop server stand-in: the operations of points, bonus, stars and silver coins (grades, withdrawals, referrals, coupons). */
package shopserver;

class PointsOps {

	static void register(final ShopServer server) {
		final Data data = server.data;
	}
}
