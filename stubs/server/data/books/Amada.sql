-- Book 1 (Amada): two topics of two chapters each, with verses (-1), structure (-2) and one commentary.
CREATE TABLE book (title TEXT);
CREATE TABLE version (book_version REAL);
CREATE TABLE topics (id INTEGER, title TEXT);
CREATE TABLE texts (topic_id INTEGER, chapter_num INTEGER, title TEXT, content TEXT);
CREATE TABLE beurs (topic_id INTEGER, name TEXT, content TEXT);
INSERT INTO book VALUES ('ספר המדע');
INSERT INTO version VALUES (3);
INSERT INTO topics VALUES (1, 'הלכות יסודי התורה'), (2, 'הלכות דעות');
INSERT INTO texts VALUES
 (1, -2, 'מבנה', '<h3>מבנה הלכות יסודי התורה</h3>'),
 (1, -1, 'פסוקים', '<p>אָנֹכִי יְהוָה אֱלֹהֶיךָ</p>'),
 (1, 0, 'פרק א', '<p>יְסוֹד הַיְסוֹדוֹת וְעַמּוּד הַחָכְמוֹת <a href="yesod1.nikkud.htm">לֵידַע</a> שֶׁיֵּשׁ שָׁם מָצוּי רִאשׁוֹן</p>'),
 (1, 1, 'פרק ב', '<p>הָאֵל הַנִּכְבָּד וְהַנּוֹרָא הַזֶּה מִצְוָה לְאָהֳבוֹ וּלְיִרְאָה אוֹתוֹ</p>'),
 (2, 0, 'פרק א', '<p>דֵּעוֹת הַרְבֵּה יֵשׁ לְכָל אֶחָד וְאֶחָד מִבְּנֵי אָדָם</p>'),
 (2, 1, 'פרק ב', '<p>הַדֶּרֶךְ הַיְשָׁרָה הִיא מִדָּה בֵּינוֹנִית</p>');
INSERT INTO beurs VALUES (1, 'yesod1', '<p>ביאור: הידיעה היא יסוד כל המצוות.</p>');
