package helpers;

/** An application that can offer a reward ad to unlock a screen's content (see LauncherApplication.showRewardDialog). */
public interface RewardHost {
}
