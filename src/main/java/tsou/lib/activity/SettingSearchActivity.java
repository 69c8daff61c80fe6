package tsou.lib.activity;

/** The settings screen's search: the same search as MainSearchActivity. */
public class SettingSearchActivity extends MainSearchActivity {
}
