-- Book 10 (Tahara): one topic of two chapters, with one commentary.
CREATE TABLE book (title TEXT);
CREATE TABLE version (book_version REAL);
CREATE TABLE topics (id INTEGER, title TEXT);
CREATE TABLE texts (topic_id INTEGER, chapter_num INTEGER, title TEXT, content TEXT);
CREATE TABLE beurs (topic_id INTEGER, name TEXT, content TEXT);
INSERT INTO book VALUES ('ספר טהרה');
INSERT INTO version VALUES (4);
INSERT INTO topics VALUES (1, 'הלכות טומאת מת');
INSERT INTO texts VALUES
 (1, 0, 'פרק א', '<p>הַמֵּת מְטַמֵּא <a href="met1.nikkud.htm">בְּמַגָּע</a> וּבְמַשָּׂא וּבְאֹהֶל</p>'),
 (1, 1, 'פרק ב', '<p>אֵלּוּ מְטַמְּאִין בְּאֹהֶל</p>');
INSERT INTO beurs VALUES (1, 'met1', '<p>ביאור: שלושה דרכי טומאה למת.</p>');
