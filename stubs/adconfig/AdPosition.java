package adconfig;

/**
 * Stand-in for the ad configuration's placement (where an ad may show); the ad service isn't
 * rebuilt. Glide e_2's ad listeners take it in h(position), which nothing calls.
 */
public class AdPosition {
}
