package unnamed

/**
 * The points service on the ROOT host. InitManager registers it with the other ROOT services;
 * the app calls none of its endpoints (member points go through PointsBalanceApi on POINTS).
 */
interface PointsApi
