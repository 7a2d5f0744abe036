-- The tables of a book file, as the app reads them; each books/<Book>.sql fills them.
CREATE TABLE book (title TEXT);
CREATE TABLE version (book_version REAL);
CREATE TABLE topics (id INTEGER, title TEXT);
CREATE TABLE texts (topic_id INTEGER, chapter_num INTEGER, title TEXT, content TEXT);
CREATE TABLE beurs (topic_id INTEGER, name TEXT, content TEXT);
