-- Book 14 (Shoftim): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר שופטים');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר שופטים'), (1, 'הלכות סנהדרין');
INSERT INTO texts VALUES
 (0, 0, 'ספר שופטים', '<p>ספר ארבעה עשר והוא ספר שופטים</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן שלשים מצות</p>'),
 (1, 1, 'פרק א', '<p>מצות עשה למנות <a href="sanhedrin1.nikkud.htm">שופטים</a> ושוטרים בכל מדינה ומדינה</p>'),
 (1, 2, 'פרק ב', '<p>אין מעמידין בסנהדרין אלא אנשים חכמים ונבונים</p>');
INSERT INTO beurs VALUES (1, 'sanhedrin1', '<p>ביאור: השופטים דנים והשוטרים מוציאים את הדין לפועל.</p>');
