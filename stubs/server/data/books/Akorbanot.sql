-- Book 9 (Akorbanot): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר הקרבנות');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר הקרבנות'), (1, 'הלכות קרבן פסח');
INSERT INTO texts VALUES
 (0, 0, 'ספר הקרבנות', '<p>ספר תשיעי והוא ספר הקרבנות</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן שש עשרה מצות</p>'),
 (1, 1, 'פרק א', '<p>מצות עשה לשחוט את <a href="pesach1.nikkud.htm">הפסח</a> בארבעה עשר לחדש ניסן</p>'),
 (1, 2, 'פרק ב', '<p>אין שוחטין את הפסח אלא על היחיד או על החבורה</p>');
INSERT INTO beurs VALUES (1, 'pesach1', '<p>ביאור: שחיטתו אחר חצות היום.</p>');
