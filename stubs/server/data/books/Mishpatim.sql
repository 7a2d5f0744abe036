-- Book 13 (Mishpatim): the heading (0) and one topic, with the count of the commandments (0), two chapters and one
-- commentary.
INSERT INTO book VALUES ('ספר משפטים');
INSERT INTO version VALUES (1);
INSERT INTO topics VALUES (0, 'ספר משפטים'), (1, 'הלכות שכירות');
INSERT INTO texts VALUES
 (0, 0, 'ספר משפטים', '<p>ספר שלשה עשר והוא ספר משפטים</p>'),
 (1, 0, 'מניין המצוות', '<p>יש בכללן שבע מצות</p>'),
 (1, 1, 'פרק א', '<p>ארבעה <a href="schirut1.nikkud.htm">שומרין</a> הן</p>'),
 (1, 2, 'פרק ב', '<p>השוכר בהמה מחבירו ומתה כדרכה פטור</p>');
INSERT INTO beurs VALUES (1, 'schirut1', '<p>ביאור: שומר חנם, שואל, נושא שכר והשוכר.</p>');
