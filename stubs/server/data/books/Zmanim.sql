-- Book 3 (Zmanim): two topics of two chapters each, with one commentary.
CREATE TABLE book (title TEXT);
CREATE TABLE version (book_version REAL);
CREATE TABLE topics (id INTEGER, title TEXT);
CREATE TABLE texts (topic_id INTEGER, chapter_num INTEGER, title TEXT, content TEXT);
CREATE TABLE beurs (topic_id INTEGER, name TEXT, content TEXT);
INSERT INTO book VALUES ('ספר זמנים');
INSERT INTO version VALUES (2);
INSERT INTO topics VALUES (1, 'הלכות שבת'), (2, 'הלכות עירובין');
INSERT INTO texts VALUES
 (1, 0, 'פרק א', '<p>שְׁבִיתַת מְלָאכָה בַּשְּׁבִיעִי <a href="shabat1.nikkud.htm">מִצְוַת</a> עֲשֵׂה</p>'),
 (1, 1, 'פרק ב', '<p>דְּחוּיָה הִיא שַׁבָּת אֵצֶל סַכָּנַת נְפָשׁוֹת</p>'),
 (2, 0, 'פרק א', '<p>דְּבַר תּוֹרָה מֻתָּר לְאָדָם לְהוֹצִיא מֵרְשׁוּת לִרְשׁוּת</p>'),
 (2, 1, 'פרק ב', '<p>חֲצֵרוֹת הַרְבֵּה הַפְּתוּחוֹת לְמָבוֹי</p>');
INSERT INTO beurs VALUES (1, 'shabat1', '<p>ביאור: השביתה ממלאכה היא מצוות עשה.</p>');
